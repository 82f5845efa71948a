package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.Set;

/** A flat stone level at y 63 and brains set up the way a mob's own code would. */
final class TestWorld {
    static {
        if (UnnamedMod.BREEZE == null) UnnamedMod.init();
    }

    static ServerLevel level() { return ExampleHost.makeLevel(); }

    static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, int x, int y, int z) {
        return type.spawn(level, new BlockPos(x, y, z), EntitySpawnReason.COMMAND);
    }

    /** Gives the villager's brain an idle activity of these behaviors, walking to walk targets if asked. */
    @SafeVarargs
    static Villager villager(ServerLevel level, int x, int z, boolean walks, BehaviorControl<? super Villager>... behaviors) {
        Villager villager = spawn(level, EntityType.VILLAGER, x, 64, z);
        Brain<Villager> brain = villager.getBrain();
        if (walks) brain.addActivity(Activity.CORE, 0, ImmutableList.of(new MoveToTargetSink(150, 250)));
        brain.addActivity(Activity.IDLE, 1, ImmutableList.copyOf(behaviors));
        brain.setCoreActivities(Set.of(Activity.CORE));
        brain.useDefaultActivity();
        return villager;
    }

    static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    static GlobalPos at(Level level, int x, int y, int z) { return GlobalPos.of(level.dimension(), new BlockPos(x, y, z)); }
}
