// Stand-in for the host game: names the sections of a tick being measured.
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

public class ProfilerFiller {
    private final Deque<String> sections = new ArrayDeque<>();

    public void push(String name) { sections.push(name); }

    public void pop() { sections.pop(); }

    public void popPush(String name) {
        pop();
        push(name);
    }
}
