// Stand-in for the host game: a level of blocks (air where unset) and entities, with game time,
// rules, points of interest, ray casts, and the sounds and particles played in it.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

public class Level implements LevelAccessor {
    public static final ResourceLocation OVERWORLD = ResourceLocation.withDefaultNamespace("overworld");
    public final RandomSource random = RandomSource.create();
    final Map<BlockPos, BlockState> blocks = new HashMap<>();
    final List<Entity> entities = new ArrayList<>();
    /** Sounds and particles played so far, for whoever listens. */
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<BlockParticleOption> particles = new ArrayList<>();
    public final List<GameEvent> gameEvents = new ArrayList<>();
    private final MinecraftServer server;
    private final ResourceLocation dimension;
    private final boolean clientSide;
    private final GameRules gameRules = new GameRules();
    private final PoiManager poiManager = new PoiManager();
    private final WorldBorder worldBorder = new WorldBorder();
    private final Scoreboard scoreboard = new Scoreboard();
    private final DebugSynchronizers debugSynchronizers = new DebugSynchronizers();
    private Difficulty difficulty = Difficulty.NORMAL;
    long gameTime;

    public Level(MinecraftServer server, ResourceLocation dimension, boolean clientSide) {
        this.server = server;
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean isClientSide() { return clientSide; }

    public ResourceLocation dimension() { return dimension; }

    public MinecraftServer getServer() { return server; }

    public long getGameTime() { return gameTime; }

    public RandomSource getRandom() { return random; }

    public GameRules getGameRules() { return gameRules; }

    public Difficulty getDifficulty() { return difficulty; }

    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

    public PoiManager getPoiManager() { return poiManager; }

    public WorldBorder getWorldBorder() { return worldBorder; }

    public Scoreboard getScoreboard() { return scoreboard; }

    public DebugSynchronizers debugSynchronizers() { return debugSynchronizers; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * Unlike the game, no neighbour updates or block events happen here, and it returns true even
     * when nothing changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos.immutable(), state);
        return true;
    }

    public boolean setBlock(BlockPos pos, Block block) { return setBlock(pos, block.defaultBlockState()); }

    /** Breaks the block, dropping its items when asked to. */
    public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop) state.getBlock().getDrops(state).forEach(s -> addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.25, pos.getZ() + 0.5, s)));
        // Unlike the game, no break sound, particles or game event come with the break.
        return setBlock(pos, Blocks.AIR.defaultBlockState());
    }

    public FluidState getFluidState(BlockPos pos) { return new FluidState(getBlockState(pos).getBlock()); }

    /** Air, or a wooden door, above ground a mob can stand on. */
    public boolean isWalkable(BlockPos pos) {
        return passable(pos) && passable(pos.above()) && getBlockState(pos.below()).blocksMotion();
    }

    private boolean passable(BlockPos pos) {
        BlockState state = getBlockState(pos);
        return !state.blocksMotion() || state.is(BlockTags.WOODEN_DOORS);
    }

    public boolean isStandable(BlockPos pos) {
        return !getBlockState(pos).blocksMotion() && !getBlockState(pos.above()).blocksMotion() && getBlockState(pos.below()).blocksMotion();
    }

    public boolean isUnobstructed(Entity entity) {
        AABB box = entity.getBoundingBox();
        return BlockPos.betweenClosedStream(BlockPos.containing(box.minX, box.minY, box.minZ),
                BlockPos.containing(box.maxX - 1.0E-7, box.maxY - 1.0E-7, box.maxZ - 1.0E-7)).noneMatch(p -> getBlockState(p).blocksMotion());
    }

    public boolean containsAnyLiquid(AABB box) {
        return BlockPos.betweenClosedStream(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ))
                .anyMatch(p -> getFluidState(p).is(FluidTags.WATER) || getFluidState(p).is(FluidTags.LAVA));
    }

    /** Walks the ray in small steps; it stops inside the first block that blocks motion. */
    public HitResult clip(ClipContext context) {
        // Only the endpoints are used, and the block and fluid modes and collision shapes are
        // ignored, so any motion-blocking block counts as a full cube, unlike the game.
        Vec3 d = context.to().subtract(context.from());
        int steps = (int) Math.ceil(d.length() / 0.05);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = context.from().add(d.scale(steps == 0 ? 0 : (double) i / steps));
            // The hit location is the sample point inside the block, not the face where the ray
            // entered.
            if (getBlockState(BlockPos.containing(at)).blocksMotion()) return new HitResult(HitResult.Type.BLOCK, at);
        }
        return new HitResult(HitResult.Type.MISS, context.to());
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public List<Entity> getEntities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return entities.stream().filter(e -> !e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box)).map(type::cast)
                .filter(predicate).toList();
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(e -> !e.isRemoved() && e.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public void playSound(@Nullable Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void playLocalSound(Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (clientSide) sounds.add(sound);
    }

    public void addParticle(BlockParticleOption particle, double x, double y, double z, double dx, double dy, double dz) {
        if (clientSide) particles.add(particle);
    }

    /**
     * The event is only recorded, and no listeners are notified, unlike the game.
     */
    public void gameEvent(GameEvent event, BlockPos pos, GameEvent.Context context) { gameEvents.add(event); }

    /** Advances time, ticks each entity and, now and then, each block. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
        if (this instanceof ServerLevel server) {
            new HashMap<>(blocks).forEach((pos, state) -> {
                // Each stored block has a one-in-forty chance each tick, whereas the game
                // random-ticks a few blocks per chunk section, as set by randomTickSpeed.
                if (random.nextInt(40) == 0) state.getBlock().randomTick(state, server, pos);
            });
        }
    }
}
