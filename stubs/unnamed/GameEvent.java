// Stand-in for the host game: an event in the level that listeners may hear.
package unnamed;

public record GameEvent(String name) {
    public static final GameEvent BLOCK_PLACE = new GameEvent("block_place");

    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context of(Entity entity, BlockState state) { return new Context(entity, state); }
    }
}
