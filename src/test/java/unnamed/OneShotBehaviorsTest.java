/*
 * Exercises single brain behaviors, each installed alone on a villager that TestWorld.villager
 * puts at the origin. Each test sets the memories the behavior reads, ticks the level and checks
 * the memories it writes, mostly WALK_TARGET. A player stands 5 blocks east.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class OneShotBehaviorsTest {
    private final ServerLevel level = TestWorld.level();
    private final Player player = TestWorld.spawn(level, EntityType.PLAYER, 5, 64, 0);

    private Optional<WalkTarget> walkTarget(Villager v) { return v.getBrain().getMemory(MemoryModuleType.WALK_TARGET); }

    @Test
    void conditionalBehaviorsSetTheSuppliedTargetOnlyWhenTheTestPasses() {
        // An array lets the lambda see the flag change between ticks.
        boolean[] pass = {false};
        Villager v = TestWorld.villager(level, 0, 0, false, ConditionalBehaviors.create((l, e) -> pass[0], (l, e) -> Optional.of(player)));
        // Set beforehand so the test can see it cleared when the target is taken.
        v.getBrain().setMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE, 5L);
        TestWorld.tick(level, 1);
        assertFalse(v.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET));
        pass[0] = true;
        TestWorld.tick(level, 1);
        // Once the test passes, the supplied player becomes ATTACK_TARGET.
        assertEquals(player, v.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElseThrow());
        assertFalse(v.getBrain().hasMemoryValue(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE));
    }

    @Test
    void setAttackTargetKeepsALiveTargetAndDropsADeadOneAfterTheAction() {
        // lost records the target handed to the callback when that target is dropped.
        LivingEntity[] lost = {null};
        Villager v = TestWorld.villager(level, 0, 0, false, SetAttackTargetBehavior.<Villager>withDefaultFilter((l, e, t) -> lost[0] = t));
        v.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, player);
        TestWorld.tick(level, 1);
        assertTrue(v.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET));
        // 100 damage kills the player. The next tick drops the target and passes the player to the
        // callback.
        player.hurtServer(level, DamageSource.fall(), 100);
        TestWorld.tick(level, 1);
        assertFalse(v.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET));
        assertEquals(player, lost[0]);
    }

    @Test
    void setAttackTargetDropsATargetUnreachableForMoreThan200Ticks() {
        Villager v = TestWorld.villager(level, 0, 0, false, SetAttackTargetBehavior.createSetAttackTarget());
        v.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, player);
        // Unreachable since tick 0: the target survives 200 ticks and is dropped on tick 201, so
        // only more than 200 ticks count.
        v.getBrain().setMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE, 0L);
        TestWorld.tick(level, 200);
        assertTrue(v.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET));
        TestWorld.tick(level, 1);
        assertFalse(v.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET));
    }

    @Test
    void pickRandomTargetWalksToAWaypointAtMostOnceIn100Ticks() {
        Villager v = TestWorld.villager(level, 0, 0, false, PickRandomTargetBehavior.createPickRandomTarget(
                MemoryModuleType.SECONDARY_JOB_SITE, 0.5F, 1, 4, MemoryModuleType.MEETING_POINT));
        // One waypoint at (8, 64, 3) and a meeting point at (1, 64, 0), and the first tick walks
        // to the waypoint.
        v.getBrain().setMemory(MemoryModuleType.SECONDARY_JOB_SITE, List.of(TestWorld.at(level, 8, 64, 3)));
        v.getBrain().setMemory(MemoryModuleType.MEETING_POINT, TestWorld.at(level, 1, 64, 0));
        TestWorld.tick(level, 1);
        assertEquals(new BlockPos(8, 64, 3), walkTarget(v).orElseThrow().getTarget().currentBlockPosition());
        v.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        // No new walk is chosen in the next 50 ticks.
        TestWorld.tick(level, 50);
        assertTrue(walkTarget(v).isEmpty());
    }

    @Test
    void pathToTargetSetsLookAndWalkTargetsUnlessAlreadyNear() {
        // An array lets the supplier see the later change to a spot 1 block away.
        BlockPos[] target = {new BlockPos(0, 64, 6)};
        Villager v = TestWorld.villager(level, 0, 0, false,
                PathToTargetBehavior.createPathToTarget(e -> Optional.of(new BlockPosTracker(target[0])), e -> true, 1, 3, 0.5F));
        TestWorld.tick(level, 1);
        assertEquals(target[0], walkTarget(v).orElseThrow().getTarget().currentBlockPosition());
        assertTrue(v.getBrain().hasMemoryValue(MemoryModuleType.LOOK_TARGET));
        v.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        target[0] = new BlockPos(0, 64, 1);
        TestWorld.tick(level, 1);
        // At 1 block the villager counts as already near, so no walk target is set.
        assertTrue(walkTarget(v).isEmpty());
    }

    @Test
    void timedInteractCelebratesADeadTargetAndForgetsIt() {
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIFIED_PIGLIN, 2, 64, 2);
        Villager v = TestWorld.villager(level, 0, 0, false, TimedInteractBehavior.createTimedInteract(30, (e, t) -> true));
        v.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, zombie);
        TestWorld.tick(level, 1);
        assertTrue(v.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET));
        // Killing the zombie makes the next tick celebrate at its block: DANCING is true and the
        // target is forgotten. The location is gone 30 ticks later, the count passed to the
        // factory.
        zombie.hurtServer(level, DamageSource.fall(), 100);
        TestWorld.tick(level, 1);
        assertEquals(new BlockPos(2, 64, 2), v.getBrain().getMemory(MemoryModuleType.CELEBRATE_LOCATION).orElseThrow());
        assertTrue(v.getBrain().getMemory(MemoryModuleType.DANCING).orElseThrow());
        assertFalse(v.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET));
        TestWorld.tick(level, 30);
        assertFalse(v.getBrain().hasMemoryValue(MemoryModuleType.CELEBRATE_LOCATION));
    }

    @Test
    void clearAngerForgetsADeadMobButNotADeadPlayerUnlessForgiven() {
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIFIED_PIGLIN, 2, 64, 2);
        Villager v = TestWorld.villager(level, 0, 0, false, ClearWalkTargetBehavior.createClearWalkTarget());
        v.getBrain().setMemory(MemoryModuleType.ANGRY_AT, zombie.getUUID());
        zombie.hurtServer(level, DamageSource.fall(), 100);
        // A dead mob's UUID is dropped from ANGRY_AT.
        TestWorld.tick(level, 1);
        assertFalse(v.getBrain().hasMemoryValue(MemoryModuleType.ANGRY_AT));
        // With dead players not forgiven, a dead player's UUID stays in ANGRY_AT.
        level.getGameRules().set(GameRules.RULE_FORGIVE_DEAD_PLAYERS, false);
        v.getBrain().setMemory(MemoryModuleType.ANGRY_AT, player.getUUID());
        player.hurtServer(level, DamageSource.fall(), 100);
        TestWorld.tick(level, 1);
        assertTrue(v.getBrain().hasMemoryValue(MemoryModuleType.ANGRY_AT));
    }

    @Test
    void walkToNearestWantedItemWithinRangeAndInsideTheBorder() {
        // The bread lies 3.5 blocks out, inside the range of 5 passed to the factory.
        ItemEntity item = new ItemEntity(level, 3.5, 64, 0.5, new ItemStack(Items.BREAD));
        level.addFreshEntity(item);
        Villager v = TestWorld.villager(level, 0, 0, false, WalkToEntityFactory.createWalkToNearest(0.5F, false, 5));
        v.getBrain().setMemory(MemoryModuleType.NEAREST_VISIBLE_WANTED_ITEM, item);
        TestWorld.tick(level, 1);
        assertEquals(item, ((EntityTracker) walkTarget(v).orElseThrow().getTarget()).entity());
        v.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        // Shrinking the world border to size 4 is expected to leave the item outside it, so no
        // walk target follows.
        level.getWorldBorder().setSize(4);
        TestWorld.tick(level, 1);
        assertTrue(walkTarget(v).isEmpty());
    }

    @Test
    void targetingPicksAVisibleVillagerNearTheMeetingPoint() {
        Villager other = TestWorld.spawn(level, EntityType.VILLAGER, 3, 64, 0);
        Villager v = TestWorld.villager(level, 0, 0, false, TargetingBehaviorFactory.createTargetingBehavior());
        v.getBrain().setMemory(MemoryModuleType.MEETING_POINT, TestWorld.at(level, 0, 64, 0));
        // The choice is random, so the level ticks up to 2000 times until an interaction target
        // appears. The other villager, 3 blocks away, is the only candidate.
        for (int i = 0; i < 2000 && !v.getBrain().hasMemoryValue(MemoryModuleType.INTERACTION_TARGET); i++) level.tick();
        assertEquals(other, v.getBrain().getMemory(MemoryModuleType.INTERACTION_TARGET).orElseThrow());
        assertEquals(other, ((EntityTracker) walkTarget(v).orElseThrow().getTarget()).entity());
    }

    @Test
    void claimPoiStoresTheFarmerSiteAsMeetingPointAndWalksThere() {
        level.getPoiManager().add(new BlockPos(6, 64, 0), PoiTypes.FARMER);
        Villager v = TestWorld.villager(level, 0, 0, false, ClaimPointOfInterest.createClaimPoi(10, 0.5F, 2));
        // A PATH memory is set first so the test can see it erased when the POI is claimed.
        v.getBrain().setMemory(MemoryModuleType.PATH, new Path(List.of(new Node(new BlockPos(0, 64, 0)))));
        TestWorld.tick(level, 1);
        // The farmer POI at (6, 64, 0) becomes both the meeting point and the walk target.
        assertEquals(TestWorld.at(level, 6, 64, 0), v.getBrain().getMemory(MemoryModuleType.MEETING_POINT).orElseThrow());
        assertEquals(new BlockPos(6, 64, 0), walkTarget(v).orElseThrow().getTarget().currentBlockPosition());
        assertFalse(v.getBrain().hasMemoryValue(MemoryModuleType.PATH));
    }

    @Test
    void findNearestStoresTheClosestPlayerWithinTheRadius() {
        Villager v = TestWorld.villager(level, 0, 0, false,
                NearestEntityFactory.createFindNearest(EntityType.PLAYER, 8, MemoryModuleType.NEAREST_VISIBLE_PLAYER, 0.5F, 2));
        TestWorld.tick(level, 1);
        // The player 5 blocks away falls inside the radius of 8, so it is stored and walked to.
        assertEquals(player, v.getBrain().getMemory(MemoryModuleType.NEAREST_VISIBLE_PLAYER).orElseThrow());
        assertEquals(player, ((EntityTracker) walkTarget(v).orElseThrow().getTarget()).entity());
    }

    @Test
    void randomWalkGoesBesideAFarTargetOnly() {
        Villager v = TestWorld.villager(level, 0, 0, false, RandomWalkFactory.createRandomWalk(MemoryModuleType.HARVEST_POS, 3, 0.5F));
        v.getBrain().setMemory(MemoryModuleType.HARVEST_POS, new BlockPos(0, 64, 2));
        // A harvest spot 2 blocks away sets no walk. At 10 blocks the walk goes to within one
        // block of the spot, at the same height.
        TestWorld.tick(level, 1);
        assertTrue(walkTarget(v).isEmpty());
        v.getBrain().setMemory(MemoryModuleType.HARVEST_POS, new BlockPos(10, 64, 0));
        TestWorld.tick(level, 1);
        BlockPos walk = walkTarget(v).orElseThrow().getTarget().currentBlockPosition();
        assertTrue(Math.abs(walk.getX() - 10) <= 1 && walk.getY() == 64 && Math.abs(walk.getZ()) <= 1);
    }

    @Test
    void cooldownGiveSendsTheMobToItsWaypointAtMostOnceIn80Ticks() {
        Villager v = TestWorld.villager(level, 0, 0, false, CooldownGiveBehavior.createCooldownGive(MemoryModuleType.HOME, 0.5F, 1, 16));
        v.getBrain().setMemory(MemoryModuleType.HOME, TestWorld.at(level, 9, 64, 0));
        TestWorld.tick(level, 1);
        assertEquals(new BlockPos(9, 64, 0), walkTarget(v).orElseThrow().getTarget().currentBlockPosition());
        v.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        // After the first walk, 79 ticks pass without another, and the next 2 bring one back, so
        // the gap is 80 ticks.
        TestWorld.tick(level, 79);
        assertTrue(walkTarget(v).isEmpty());
        TestWorld.tick(level, 2);
        assertTrue(walkTarget(v).isPresent());
    }

    @Test
    void shuffledPositionPicksAnOpenNeighbourUnlessTheMobIsInsideABlock() {
        Villager v = TestWorld.villager(level, 0, 0, false, ShuffledPositionFactory.createRandomPosition(0.5F));
        TestWorld.tick(level, 1);
        BlockPos walk = walkTarget(v).orElseThrow().getTarget().currentBlockPosition();
        assertTrue(walk.closerThan(new BlockPos(0, 64, 0), 2) && !level.getBlockState(walk).blocksMotion());
        v.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        // Stone in the villager's own block at (0, 64, 0) puts it inside a block, and no spot is
        // picked.
        level.setBlock(new BlockPos(0, 64, 0), Blocks.STONE);
        TestWorld.tick(level, 1);
        assertTrue(walkTarget(v).isEmpty());
    }

    @Test
    void cooldownPathPicksALandSpotNearTheWaypointOnly() {
        Villager v = TestWorld.villager(level, 0, 0, false, CooldownPathBehavior.createCooldownPath(MemoryModuleType.HOME, 0.5F, 4));
        v.getBrain().setMemory(MemoryModuleType.HOME, TestWorld.at(level, 20, 64, 0));
        // A home 20 blocks away sets no walk. With the home 1 block away, a standable spot within
        // 15 blocks is chosen.
        TestWorld.tick(level, 1);
        assertTrue(walkTarget(v).isEmpty());
        v.getBrain().setMemory(MemoryModuleType.HOME, TestWorld.at(level, 1, 64, 0));
        TestWorld.tick(level, 1);
        BlockPos walk = walkTarget(v).orElseThrow().getTarget().currentBlockPosition();
        assertTrue(walk.closerThan(new BlockPos(0, 64, 0), 15) && level.isStandable(walk));
    }
}
