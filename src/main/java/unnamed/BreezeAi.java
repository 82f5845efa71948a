/*
 * Assembles the breeze brain from three activities. A core activity always runs. An idle activity
 * looks for targets and wanders. A fight activity of attack behaviors is eligible only while an
 * attack target exists and no walk target is set. setActivities runs on each server AI step and
 * tries fight first, falling back to idle. SlideBehavior moves toward a walk target in the sliding
 * pose and, when it ends while a target is held, requests a shot.
 */
package unnamed;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Set;

public class BreezeAi {
    public static final float MIN_ATTACK_RANGE = 0.6f;
    public static final float INNER_RANGE = 4.0f;
    public static final float MEDIUM_RANGE = 8.0f;
    public static final float MAX_RANGE = 24.0f;

    /**
     * Sensors that fill the memories below on each brain tick.
     */
    final static List<SensorType<? extends Sensor<? super BreezeEntity>>> SENSOR_TYPES = ImmutableList.of(
            SensorType.NEAREST_LIVING_ENTITIES,
            SensorType.HURT_BY,
            SensorType.NEAREST_PLAYERS,
            SensorType.BREEZE_ATTACK_ENTITY_SENSOR
    );

    /**
     * Memories this brain registers; behaviors that require a memory to be REGISTERED, such as
     * BreezeLongJump, depend on it being listed here.
     */
    final static List<MemoryModuleType<?>> MEMORY_TYPES = ImmutableList.of(
            MemoryModuleType.LOOK_TARGET,
            MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES,
            MemoryModuleType.NEAREST_ATTACKABLE,
            MemoryModuleType.NEAREST_VISIBLE_PLAYER,
            MemoryModuleType.ATTACK_TARGET,
            MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE,
            MemoryModuleType.WALK_TARGET,
            MemoryModuleType.BREEZE_JUMP_COOLDOWN,
            MemoryModuleType.BREEZE_JUMP_INHALING,
            MemoryModuleType.BREEZE_SHOOT,
            MemoryModuleType.BREEZE_SHOOT_CHARGING,
            MemoryModuleType.BREEZE_SHOOT_RECOVERING,
            MemoryModuleType.BREEZE_SHOOT_COOLDOWN,
            MemoryModuleType.BREEZE_JUMP_TARGET,
            MemoryModuleType.BREEZE_LEAVING_WATER,
            MemoryModuleType.HURT_BY,
            MemoryModuleType.HURT_BY_ENTITY,
            MemoryModuleType.PATH
    );

    /**
     * Tick window passed to wasEntityAttackableLastNTicks for the fight target filter.
     */
    private static final int TARGET_ATTACKABLE_TICKS = 100;

    protected static Brain<?> makeBrain(BreezeEntity breeze, Brain<BreezeEntity> brain) {
        addCoreActivities(brain);
        addIdleActivities(brain);
        addFightActivities(breeze, brain);
        // CORE behaviors run alongside whichever activity is active.
        brain.setCoreActivities(Set.of(Activity.CORE));
        // FIGHT is the default, but setActivities falls back to IDLE on each step whenever the
        // fight conditions fail.
        brain.setDefaultActivity(Activity.FIGHT);
        brain.useDefaultActivity();
        return brain;
    }

    private static void addCoreActivities(Brain<BreezeEntity> brain) {
        brain.addActivity(Activity.CORE, 0, ImmutableList.of(
                new IdleCheckBehavior(0.8F),
                new LookAtTargetSink(45, 90)
        ));
    }

    private static void addIdleActivities(Brain<BreezeEntity> brain) {
        // Lower numbers have priority: target the nearest attackable entity, then the last
        // attacker, then slide to a walk target. Failing those, pick at random between idling for
        // 20–100 ticks (weight 1) and strolling at 0.6 speed (weight 2), so strolling wins about
        // two times in three.
        brain.addPrioritizedActivity(Activity.IDLE, ImmutableList.of(
                Pair.of(0, ConditionalBehaviors.withDefaultTest((level, breeze) -> breeze.getBrain().getMemory(MemoryModuleType.NEAREST_ATTACKABLE))),
                Pair.of(1, ConditionalBehaviors.withDefaultTest((level, entity) -> entity.findAttackTarget())),
                Pair.of(2, new SlideBehavior(20, 40)),
                Pair.of(3, new RunOne<>(ImmutableList.of(
                        Pair.of(new DoNothing(20, 100),
                                1),
                        Pair.of(RandomStroll.stroll(0.6f),
                                2)))))
        );
    }

    private static void addFightActivities(BreezeEntity breeze, Brain<BreezeEntity> brain) {
        brain.addActivityWithConditions(Activity.FIGHT, ImmutableList.of(
                Pair.of(0, SetAttackTargetBehavior.withDefaultAction(
                        Sensor
                                .wasEntityAttackableLastNTicks(breeze, TARGET_ATTACKABLE_TICKS)
                                .negate()::test)),
                Pair.of(1, new BreezeShoot()),
                Pair.of(2, new BreezeLongJump()),
                Pair.of(3, new BreezeShootWhenStuck()),
                Pair.of(4, new BreezeSlide())
        ), ImmutableSet.of(
                Pair.of(MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT),
                Pair.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT))
        );
    }

    static void setActivities(BreezeEntity breeze) {
        // Order matters: fight is tried before idle.
        breeze.getBrain().setActiveActivityToFirstValid(
                ImmutableList.of(Activity.FIGHT, Activity.IDLE));
    }

    public static class SlideBehavior extends MoveToTargetSink {
        @VisibleForTesting
        public SlideBehavior(int minTime, int maxTime) {
            super(minTime, maxTime);
        }

        @Override
        protected void start(ServerLevel level, Mob entity, long time) {
            super.start(level, entity, time);
            entity.makeSound(SoundEvents.BREEZE_SLIDE);
            // The sliding pose drives the client slide animation and the 20-particle dust trail in
            // BreezeEntity.
            entity.setPose(Pose.SLIDING);
        }

        @Override
        protected void stop(ServerLevel level, Mob entity, long time) {
            super.stop(level, entity, time);
            // Returning to standing lets BreezeEntity.tick notice the slide ended and play the
            // recovery animation.
            entity.setPose(Pose.STANDING);
            if (entity.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET)) {
                // The shoot memory lasts 60 ticks; BreezeLongJump requires it absent, so no long
                // jump starts during that window.
                entity.getBrain()
                        .setMemoryWithExpiry(MemoryModuleType.BREEZE_SHOOT, Unit.INSTANCE, 60L);
            }
        }
    }
}
