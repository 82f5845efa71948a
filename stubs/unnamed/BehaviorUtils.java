// Stand-in for the host game: helpers that behaviors share.
package unnamed;

public class BehaviorUtils {
    public static boolean targetIsValid(Brain<?> brain, MemoryModuleType<? extends LivingEntity> memory, EntityType<?> type) {
        return brain.getMemory(memory).filter(e -> e.getType() == type && e.isAlive()).isPresent();
    }

    public static void lockGazeAndWalkToEachOther(LivingEntity a, LivingEntity b, float speed, int closeEnough) {
        a.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTracker(b, true));
        b.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTracker(a, true));
        a.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new EntityTracker(b, false), speed, closeEnough));
        b.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new EntityTracker(a, false), speed, closeEnough));
    }

    public static void setWalkAndLookTarget(LivingEntity entity, BlockPos pos, float speed, int closeEnough) {
        entity.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(pos));
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(pos, speed, closeEnough));
    }

    /** Drops the stack at the entity's eyes, moving toward the target. */
    public static void throwItem(LivingEntity entity, ItemStack stack, Vec3 target) {
        Vec3 from = entity.position().offset(0, entity.getEyeHeight() - 0.3, 0);
        ItemEntity item = new ItemEntity(entity.level(), from.x, from.y, from.z, stack);
        item.setDeltaMovement(target.subtract(from).normalize().scale(0.3));
        // No pickup delay is set on the item here, unlike the game, which gives a thrown item its
        // default pickup delay.
        entity.level().addFreshEntity(item);
    }
}
