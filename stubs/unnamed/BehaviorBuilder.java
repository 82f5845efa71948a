// Stand-in for the host game: builds a OneShot from a group of memory requirements and a function
// of their accessors.
package unnamed;

import com.mojang.datafixers.kinds.K1;
import com.mojang.datafixers.kinds.OptionalBox;

import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

public class BehaviorBuilder<E extends LivingEntity, M> {
    final MemoryAccessor<?, ?> accessor;

    private BehaviorBuilder(MemoryAccessor<?, ?> accessor) { this.accessor = accessor; }

    public static <E extends LivingEntity> OneShot<E> create(Function<Instance<E>, OneShot<E>> builder) {
        return builder.apply(new Instance<>());
    }

    /** Marks an accessor whose memory must hold a value. */
    public static final class Present implements K1 {
    }

    /** Marks an accessor whose memory must be empty. */
    public static final class Absent implements K1 {
    }

    public interface F3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public interface F4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public interface F5<A, B, C, D, F, R> {
        R apply(A a, B b, C c, D d, F f);
    }

    public interface F7<A, B, C, D, F, G, H, R> {
        R apply(A a, B b, C c, D d, F f, G g, H h);
    }

    public static final class Instance<E extends LivingEntity> {
        public <U> BehaviorBuilder<E, MemoryAccessor<OptionalBox.Mu, U>> registered(MemoryModuleType<U> type) {
            return new BehaviorBuilder<>(new MemoryAccessor<OptionalBox.Mu, U>(type, MemoryStatus.REGISTERED));
        }

        public <U> BehaviorBuilder<E, MemoryAccessor<Present, U>> present(MemoryModuleType<U> type) {
            return new BehaviorBuilder<>(new MemoryAccessor<Present, U>(type, MemoryStatus.VALUE_PRESENT));
        }

        public <U> BehaviorBuilder<E, MemoryAccessor<Absent, U>> absent(MemoryModuleType<U> type) {
            return new BehaviorBuilder<>(new MemoryAccessor<Absent, U>(type, MemoryStatus.VALUE_ABSENT));
        }

        public <U> U get(MemoryAccessor<Present, U> accessor) { return accessor.value().orElseThrow(); }

        public <U> Optional<U> tryGet(MemoryAccessor<OptionalBox.Mu, U> accessor) { return accessor.value(); }

        public <A> Group<E, A, Void, Void, Void, Void, Void, Void> group(BehaviorBuilder<E, A> a) {
            return new Group<>(List.of(a));
        }

        public <A, B> Group<E, A, B, Void, Void, Void, Void, Void> group(BehaviorBuilder<E, A> a, BehaviorBuilder<E, B> b) {
            return new Group<>(List.of(a, b));
        }

        public <A, B, C> Group<E, A, B, C, Void, Void, Void, Void> group(BehaviorBuilder<E, A> a, BehaviorBuilder<E, B> b, BehaviorBuilder<E, C> c) {
            return new Group<>(List.of(a, b, c));
        }

        public <A, B, C, D> Group<E, A, B, C, D, Void, Void, Void> group(BehaviorBuilder<E, A> a, BehaviorBuilder<E, B> b, BehaviorBuilder<E, C> c,
                                                                          BehaviorBuilder<E, D> d) {
            return new Group<>(List.of(a, b, c, d));
        }

        public <A, B, C, D, F> Group<E, A, B, C, D, F, Void, Void> group(BehaviorBuilder<E, A> a, BehaviorBuilder<E, B> b, BehaviorBuilder<E, C> c,
                                                                          BehaviorBuilder<E, D> d, BehaviorBuilder<E, F> f) {
            return new Group<>(List.of(a, b, c, d, f));
        }

        /**
         * No six-builder group or F6 exists here, unlike the game's builder, which also groups
         * six.
         */
        public <A, B, C, D, F, G, H> Group<E, A, B, C, D, F, G, H> group(BehaviorBuilder<E, A> a, BehaviorBuilder<E, B> b, BehaviorBuilder<E, C> c,
                                                                          BehaviorBuilder<E, D> d, BehaviorBuilder<E, F> f, BehaviorBuilder<E, G> g,
                                                                          BehaviorBuilder<E, H> h) {
            return new Group<>(List.of(a, b, c, d, f, g, h));
        }
    }

    public static final class Group<E extends LivingEntity, A, B, C, D, F, G, H> {
        private final List<BehaviorBuilder<E, ?>> parts;

        private Group(List<BehaviorBuilder<E, ?>> parts) { this.parts = parts; }

        @SuppressWarnings("unchecked")
        private <T> T at(int i) { return (T) parts.get(i).accessor; }

        private OneShot<E> make(OneShot.Trigger<E> trigger) {
            return new OneShot<>(parts.stream().<MemoryAccessor<?, ?>>map(p -> p.accessor).toList(), trigger);
        }

        /**
         * The function runs once, when the behavior is built, and its Trigger is kept. In the game
         * it runs on every trigger attempt, after the memory checks pass, with accessors bound to
         * that entity's brain.
         */
        public OneShot<E> apply(Instance<E> i, Function<A, OneShot.Trigger<E>> f) { return make(f.apply(at(0))); }

        public OneShot<E> apply(Instance<E> i, BiFunction<A, B, OneShot.Trigger<E>> f) { return make(f.apply(at(0), at(1))); }

        public OneShot<E> apply(Instance<E> i, F3<A, B, C, OneShot.Trigger<E>> f) { return make(f.apply(at(0), at(1), at(2))); }

        public OneShot<E> apply(Instance<E> i, F4<A, B, C, D, OneShot.Trigger<E>> f) { return make(f.apply(at(0), at(1), at(2), at(3))); }

        public OneShot<E> apply(Instance<E> i, F5<A, B, C, D, F, OneShot.Trigger<E>> f) {
            return make(f.apply(at(0), at(1), at(2), at(3), at(4)));
        }

        public OneShot<E> apply(Instance<E> i, F7<A, B, C, D, F, G, H, OneShot.Trigger<E>> f) {
            return make(f.apply(at(0), at(1), at(2), at(3), at(4), at(5), at(6)));
        }
    }
}
