// Stand-in for the host game: a block with its property values.
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return tag.contains(block); }

    public boolean is(TagKey<Block> tag, Predicate<BlockState> predicate) { return is(tag) && predicate.test(this); }

    public boolean isAir() { return block == Blocks.AIR; }

    /** Blocks movement: solid blocks, except doors while open. */
    public boolean blocksMotion() { return block.solid && !getValue(DoorBlock.OPEN); }

    public RenderShape getRenderShape() { return isAir() ? RenderShape.INVISIBLE : RenderShape.MODEL; }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        // A property the state lacks gives its default value here, unlike the game, which throws
        // IllegalArgumentException.
        return (T) values.getOrDefault(property, property.defaultValue());
    }

    public <T> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> copy = new HashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

    @Override
    public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
