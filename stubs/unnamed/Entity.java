// Stand-in for the host game: anything that lives in a level, with a position, motion, block
// collision, riding, flags, tags, components and save data.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

public abstract class Entity {
    protected static final EntityDataAccessor<Pose> DATA_POSE = new EntityDataAccessor<>(6);
    private static int nextId;
    private final EntityType<?> type;
    private Level level;
    private final int id = ++nextId;
    private final UUID uuid;
    public final RandomSource random = RandomSource.create();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private float yRot;
    private float xRot;
    public int tickCount;
    public int boardingCooldown;
    public double fallDistance;
    private Pose pose = Pose.STANDING;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private RemovalReason removalReason;
    private int sharedFlags;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean silent;
    private boolean customNameVisible;
    private int portalCooldown;
    private final Set<String> tags = new HashSet<>();
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public enum RemovalReason {
        KILLED, DISCARDED
    }

    public enum MovementEmission {
        NONE, SOUNDS, EVENTS, ALL
    }

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = new UUID(random.nextLong(), random.nextLong());
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public String getStringUUID() { return uuid.toString(); }

    public RandomSource getRandom() { return random; }

    public Vec3 position() { return position; }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(position); }

    public EntityDimensions getDefaultDimensions(Pose pose) { return type.getDimensions(); }

    public float getBbHeight() { return getDefaultDimensions(pose).height(); }

    public float getEyeHeight() { return getDefaultDimensions(pose).eyeHeight(); }

    public AABB getBoundingBox() { return boxAt(position); }

    private AABB boxAt(Vec3 p) {
        EntityDimensions d = getDefaultDimensions(pose);
        return new AABB(p.x - d.width() / 2, p.y, p.z - d.width() / 2, p.x + d.width() / 2, p.y + d.height(), p.z + d.width() / 2);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void copyPosition(Entity other) {
        position = other.position;
        yRot = other.yRot;
        xRot = other.xRot;
    }

    /** Turns to face the point: yaw 0 faces +z, as Vec3.directionFromRotation has it. */
    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? position.offset(0, getEyeHeight(), 0) : position;
        Vec3 d = target.subtract(from);
        yRot = (float) Math.toDegrees(Math.atan2(-d.x, d.z));
        xRot = (float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)));
    }

    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }

    public float distanceTo(Entity other) { return (float) position.distanceTo(other.position); }

    public boolean closerThan(Entity other, double distance) { return distanceToSqr(other) < distance * distance; }

    public Pose getPose() { return pose; }

    public void setPose(Pose pose) {
        if (this.pose != pose) {
            this.pose = pose;
            onSyncedDataUpdated(DATA_POSE);
        }
    }

    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
    }

    public BlockState getInBlockState() { return level.getBlockState(blockPosition()); }

    public BlockState getBlockStateOn() { return level.getBlockState(BlockPos.containing(position.offset(0, -0.2, 0))); }

    private boolean inFluid(TagKey<Block> fluid) {
        AABB box = getBoundingBox();
        return BlockPos.betweenClosedStream(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ))
                .anyMatch(p -> level.getFluidState(p).is(fluid));
    }

    public boolean isInWater() { return inFluid(FluidTags.WATER); }

    public boolean isInLava() { return inFluid(FluidTags.LAVA); }

    /** How deep the entity's feet are below the top of the fluid column it stands in. */
    public double getFluidHeight(TagKey<Block> fluid) {
        // The whole fluid column above is counted here; the game only measures fluid in blocks the
        // bounding box overlaps.
        BlockPos p = blockPosition();
        if (!level.getFluidState(p).is(fluid)) return 0;
        while (level.getFluidState(p.above()).is(fluid)) p = p.above();
        return p.getY() + 1 - position.y;
    }

    public boolean isAlive() { return removalReason == null; }

    public boolean isRemoved() { return removalReason != null; }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        stopRiding();
        new ArrayList<>(passengers).forEach(Entity::stopRiding);
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    public boolean isPassenger() { return vehicle != null; }

    @Nullable
    public Entity getVehicle() { return vehicle; }

    public List<Entity> getPassengers() { return List.copyOf(passengers); }

    @Nullable
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }

    public boolean startRiding(Entity vehicle) {
        if (vehicle == this || boardingCooldown > 0) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    /**
     * The force argument is ignored here, so the boarding cooldown still applies; in the game a
     * forced mount skips that check.
     */
    public boolean mount(Entity vehicle, boolean force, boolean sendEvent) { return startRiding(vehicle); }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
            boardingCooldown = 60;
        }
    }

    public double getRidingOffset() { return getBbHeight() * 0.75; }

    public void setSharedFlag(int flag, boolean on) { sharedFlags = on ? sharedFlags | 1 << flag : sharedFlags & ~(1 << flag); }

    public boolean getSharedFlag(int flag) { return (sharedFlags & 1 << flag) != 0; }

    public boolean isOnFire() { return getSharedFlag(0); }

    public void setSharedFlagOnFire(boolean on) { setSharedFlag(0, on); }

    public boolean isInvulnerable() { return invulnerable; }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean isNoGravity() { return noGravity; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public boolean isSilent() { return silent; }

    public void setSilent(boolean silent) { this.silent = silent; }

    public boolean isCustomNameVisible() { return customNameVisible; }

    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    public int getPortalCooldown() { return portalCooldown; }

    public void setPortalCooldown(int cooldown) { portalCooldown = cooldown; }

    public Set<String> getTags() { return tags; }

    public boolean addTag(String tag) { return tags.add(tag); }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public <T> void setComponent(DataComponentType<T> type, T value) { components.put(type, value); }

    @Nullable
    public PlayerTeam getTeam() { return level.getScoreboard().getPlayersTeam(getStringUUID()); }

    public boolean isAlliedTo(Entity other) { return other != null && getTeam() != null && getTeam() == other.getTeam(); }

    public boolean isSpectator() { return false; }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.playSound(null, this, sound, getSoundSource(), volume, pitch);
    }

    public void makeSound(SoundEvent sound) { playSound(sound, 1.0F, 1.0F); }

    public ProjectileDeflection getDeflectionHandler(Projectile projectile) { return ProjectileDeflection.NONE; }

    protected MovementEmission getListenerType() { return MovementEmission.ALL; }

    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) { return false; }

    public void addDebugValues(ServerLevel level, DebugValueSource.Registration registration) {
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    /**
     * Writes only subclass data here; the game's version also saves position, motion, rotation,
     * UUID, flags and tags.
     */
    public void saveWithoutId(ValueOutput output) { addAdditionalSaveData(output); }

    /**
     * Reads only subclass data here; the game also restores position, UUID and the other base
     * fields.
     */
    public void load(ValueInput input) { readAdditionalSaveData(input); }

    public void tick() {
        tickCount++;
        if (boardingCooldown > 0) boardingCooldown--;
        if (vehicle != null) {
            position = vehicle.position.offset(0, vehicle.getRidingOffset(), 0);
            deltaMovement = Vec3.ZERO;
            fallDistance = 0;
        }
    }

    /** The highest top of the solid blocks the box overlaps, or NaN when it overlaps none. */
    private double collisionTop(AABB box) {
        return BlockPos.betweenClosedStream(BlockPos.containing(box.minX, box.minY, box.minZ),
                        BlockPos.containing(box.maxX - 1.0E-7, box.maxY - 1.0E-7, box.maxZ - 1.0E-7))
                .filter(p -> level.getBlockState(p).blocksMotion() && p.getY() + level.getBlockState(p).getBlock().height > box.minY)
                .mapToDouble(p -> p.getY() + level.getBlockState(p).getBlock().height).max().orElse(Double.NaN);
    }

    private boolean collides(AABB box) { return !Double.isNaN(collisionTop(box)); }

    /** Moves by the vector in small steps, stopping on each axis at solid blocks and landing on them. */
    public void move(Vec3 v) {
        double[] d = {v.x, v.y, v.z};
        boolean[] blocked = new boolean[3];
        int steps = (int) Math.ceil(Math.max(Math.abs(v.x), Math.max(Math.abs(v.y), Math.abs(v.z))) / 0.1);
        for (int s = 0; s < steps; s++) {
            // There is no step-up here: a block in the way stops that axis for the rest of the
            // move, while the game lets living entities step up low ledges.
            for (int axis : new int[]{1, 0, 2}) {
                if (blocked[axis]) continue;
                Vec3 next = position.offset(axis == 0 ? d[0] / steps : 0, axis == 1 ? d[1] / steps : 0, axis == 2 ? d[2] / steps : 0);
                double top = collisionTop(boxAt(next));
                if (Double.isNaN(top)) {
                    position = next;
                } else {
                    blocked[axis] = true;
                    if (axis == 1 && d[1] < 0) position = new Vec3(position.x, Math.max(next.y, top), position.z);
                }
            }
        }
        boolean landed = blocked[1] && v.y < 0;
        deltaMovement = new Vec3(blocked[0] ? 0 : v.x, blocked[1] ? 0 : v.y, blocked[2] ? 0 : v.z);
        if (landed && fallDistance > 0) {
            causeFallDamage(fallDistance, 1.0F, DamageSource.fall());
            fallDistance = 0;
        } else if (v.y < 0 && !landed) {
            fallDistance -= v.y;
        }
        onGround = landed || (v.y == 0 && collides(boxAt(position.offset(0, -0.01, 0))));
    }
}
