// Stand-in for the host game: the data components this mod copies.
package unnamed;

import java.util.Map;

public class DataComponents {
    public static final DataComponentType<String> CUSTOM_NAME = new DataComponentType<>("custom_name");
    public static final DataComponentType<Map<String, Object>> CUSTOM_DATA = new DataComponentType<>("custom_data");
}
