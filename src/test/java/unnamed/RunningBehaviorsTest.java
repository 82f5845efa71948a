/*
 * Each test builds a small scene in the level TestWorld makes, spawns a villager whose idle
 * activity runs the behavior under test, seeds brain memories, ticks the level and then checks
 * blocks, inventory, memories or position. Villagers made through TestWorld.villager walk to walk
 * targets only when asked to, so tests that expect movement pass true for that flag. The last test
 * instead calls DoorTraversal.toggleDoors directly, with no ticking.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableList;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RunningBehaviorsTest {
    /**
     * JUnit makes a new instance of the class for each test method, so every test starts with its
     * own fresh level and no blocks or entities from other tests.
     */
    private final ServerLevel level = TestWorld.level();

    @Test
    void harvestCropsBreaksAGrownCropAndReplantsFromTheInventory() {
        BlockPos crop = new BlockPos(1, 64, 0);
        level.setBlock(crop.below(), Blocks.FARMLAND);
        level.setBlock(crop, Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 7));
        Villager v = TestWorld.villager(level, 1, 0, false, new HarvestCrops());
        v.setVillagerData(new VillagerData(VillagerProfession.FARMER));
        v.getInventory().setItem(0, new ItemStack(Items.WHEAT_SEEDS, 3));
        // The job site is the farmland at y 63, one block below the grown crop at y 64.
        v.getBrain().setMemory(MemoryModuleType.SECONDARY_JOB_SITE, List.of(TestWorld.at(level, 1, 63, 0)));
        TestWorld.tick(level, 4);
        // Together with the next check, an age below 2 on a block that is still wheat shows the
        // grown crop was replaced by a new one rather than left standing.
        assertTrue(level.getBlockState(crop).getValue(CropBlock.AGE) < 2);
        assertEquals(Blocks.WHEAT, level.getBlockState(crop).getBlock());
        // 3 seeds minus the 1 used to replant leaves 2 in the slot.
        assertEquals(2, v.getInventory().getItem(0).getCount());
        // A dropped wheat item shows the crop was broken with its drops, not just reset in place.
        assertTrue(level.getEntities().stream().anyMatch(e -> e instanceof ItemEntity i && i.getItem().getItem() == Items.WHEAT));
    }

    @Test
    void harvestCropsNeedsMobGriefingAndAFarmer() {
        level.setBlock(new BlockPos(1, 63, 0), Blocks.FARMLAND);
        Villager v = TestWorld.villager(level, 1, 0, false, new HarvestCrops());
        // Setting the job site before any tick means a missing walk target comes from the start
        // conditions, not from a missing memory.
        v.getBrain().setMemory(MemoryModuleType.SECONDARY_JOB_SITE, List.of(TestWorld.at(level, 1, 63, 0)));
        TestWorld.tick(level, 2);
        // At this point the villager has no farmer profession.
        assertFalse(v.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET));
        v.setVillagerData(new VillagerData(VillagerProfession.FARMER));
        // The villager is now a farmer, so after the next ticks only the disabled game rule can
        // keep the walk target unset.
        level.getGameRules().set(GameRules.MOB_GRIEFING, false);
        TestWorld.tick(level, 2);
        assertFalse(v.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET));
    }

    @Test
    void cropTendingJumpsOnFarmlandThenEnds() {
        level.setBlock(new BlockPos(0, 63, 0), Blocks.FARMLAND);
        CropTending tending = new CropTending(0.5F);
        Villager v = TestWorld.villager(level, 0, 0, false, tending);
        // The harvest position is the farmland directly under the villager, which spawns at y 64.
        v.getBrain().setMemory(MemoryModuleType.HARVEST_POS, new BlockPos(0, 63, 0));
        double top = 0;
        for (int i = 0; i < 120; i++) {
            level.tick();
            top = Math.max(top, v.getY());
        }
        // Passing this needs the villager to rise more than half a block above where it stands.
        assertTrue(top > 64.5, "jumped");
        assertEquals(Behavior.Status.STOPPED, tending.getStatus());
    }

    @Test
    void fleeFromThreatGossipsAndThrowsSurplusFoodAndWheat() {
        // The partner spawns one block from the fleeing villager, serving as its interaction
        // target for the gossip exchange.
        Villager partner = TestWorld.spawn(level, EntityType.VILLAGER, 1, 64, 0);
        Villager v = TestWorld.villager(level, 0, 0, false, new FleeFromThreatBehavior());
        v.setVillagerData(new VillagerData(VillagerProfession.FARMER));
        v.getInventory().setItem(0, new ItemStack(Items.BREAD, 40));
        v.getInventory().setItem(1, new ItemStack(Items.WHEAT, 40));
        v.getInventory().setItem(2, new ItemStack(Items.CARROT, 33));
        v.getBrain().setMemory(MemoryModuleType.INTERACTION_TARGET, partner);
        TestWorld.tick(level, 3);
        assertTrue(v.getGossips().contains(partner.getUUID()) && partner.getGossips().contains(v.getUUID()));
        // 40 bread and 40 wheat each end at 20, so half of each stack is thrown away.
        assertEquals(20, v.getInventory().countItem(Items.BREAD));
        assertEquals(20, v.getInventory().countItem(Items.WHEAT));
        // With an odd stack, 33 carrots end at 17, so 16 were thrown.
        assertEquals(17, v.getInventory().countItem(Items.CARROT));
        // Three item entities means one thrown entity each for bread, wheat and carrots.
        assertEquals(3, level.getEntities().stream().filter(e -> e instanceof ItemEntity).count());
    }

    @Test
    void goToNearbyTargetWalksThereAndReleasesThePoiWhenInterrupted() {
        BlockPos poi = new BlockPos(6, 64, 0);
        level.getPoiManager().add(poi, PoiTypes.HOME);
        // The POI ticket is claimed up front, so a free count of 1 at the end can only come from
        // the behavior releasing it.
        level.getPoiManager().take(poi);
        Villager v = TestWorld.villager(level, 0, 0, true, new GoToNearbyTarget(0.5F));
        v.getBrain().setMemory(MemoryModuleType.NEAREST_TARGET, GlobalPos.of(level.dimension(), poi));
        // The walking flag passed above gives the villager a movement sink in its core activity,
        // which carries it to the target over these 60 ticks.
        TestWorld.tick(level, 60);
        assertTrue(poi.closerToCenterThan(v.position(), 2.5));
        // Switching to REST interrupts the idle behavior that is still running.
        v.getBrain().setActiveActivityToFirstValid(List.of(Activity.REST));
        TestWorld.tick(level, 1);
        assertEquals(1, level.getPoiManager().getFreeTickets(poi));
        assertFalse(v.getBrain().hasMemoryValue(MemoryModuleType.NEAREST_TARGET));
    }

    @Test
    void cooldownBehaviorSleepsInTheHomeBedAndWaitsAfterWaking() {
        BlockPos bed = new BlockPos(1, 64, 0);
        level.setBlock(bed, Blocks.RED_BED);
        // This villager has no idle behaviors, so the only behavior comes from the REST activity
        // added next.
        Villager v = TestWorld.villager(level, 0, 0, false);
        v.getBrain().addActivity(Activity.REST, 0, ImmutableList.of(new CooldownBehavior()));
        v.getBrain().setMemory(MemoryModuleType.HOME, GlobalPos.of(level.dimension(), bed));
        v.getBrain().setActiveActivityToFirstValid(List.of(Activity.REST));
        TestWorld.tick(level, 2);
        assertTrue(v.isSleeping());
        assertTrue(level.getBlockState(bed).getValue(BedBlock.OCCUPIED));
        // Leaving REST for the empty default activity is what wakes the villager.
        v.getBrain().useDefaultActivity();
        TestWorld.tick(level, 1);
        assertFalse(v.isSleeping());
        assertFalse(level.getBlockState(bed).getValue(BedBlock.OCCUPIED));
        // LAST_WOKEN must hold the exact game time of the wake-up tick.
        assertEquals(level.getGameTime(), v.getBrain().getMemory(MemoryModuleType.LAST_WOKEN).orElseThrow());
        // This puts the villager back at its starting spot beside the bed before REST is made
        // active again.
        v.setPos(0.5, 64, 0.5);
        v.getBrain().setActiveActivityToFirstValid(List.of(Activity.REST));
        TestWorld.tick(level, 50);
        // Still awake after 50 ticks in REST shows the wait after waking keeps the behavior from
        // sleeping again at once.
        assertFalse(v.isSleeping());
    }

    @Test
    void doorTraversalOpensADoorOnThePathAndClosesItBehind() {
        // This builds a two-block-high stone wall along x 3 from z -3 to 3 with a gap only at z 0,
        // where the door goes, so the path to x 10 must pass through it.
        for (int z = -3; z <= 3; z++) {
            if (z != 0) level.setBlock(new BlockPos(3, 64, z), Blocks.STONE);
            if (z != 0) level.setBlock(new BlockPos(3, 65, z), Blocks.STONE);
        }
        BlockPos door = new BlockPos(3, 64, 0);
        level.setBlock(door, Blocks.OAK_DOOR);
        Villager v = TestWorld.villager(level, 0, 0, true, DoorTraversal.createDoorTraversal());
        v.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new BlockPos(10, 64, 0), 0.2F, 0));
        boolean opened = false;
        for (int i = 0; i < 120; i++) {
            level.tick();
            // The open state is ORed over every tick, because by the end the door is expected to
            // be closed again.
            opened |= level.getBlockState(door).getValue(DoorBlock.OPEN);
        }
        assertTrue(opened);
        // Being past x 5 means the villager went through the wall line at x 3.
        assertTrue(v.getX() > 5);
        assertFalse(level.getBlockState(door).getValue(DoorBlock.OPEN));
    }

    @Test
    void toggleDoorsForgetsWhatIsNotAnOpenWoodenDoorWithoutClosingIt() {
        Villager v = TestWorld.spawn(level, EntityType.VILLAGER, 0, 64, 0);
        level.setBlock(new BlockPos(1, 64, 0), Blocks.IRON_DOOR.defaultBlockState().setValue(DoorBlock.OPEN, true));
        level.setBlock(new BlockPos(20, 64, 0), Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.OPEN, true));
        // The set is copied into a HashSet because toggleDoors removes entries from it, and Set.of
        // returns an immutable set.
        Set<GlobalPos> doors = new HashSet<>(Set.of(TestWorld.at(level, 1, 64, 0), TestWorld.at(level, 20, 64, 0)));
        // This is called directly, with nulls and an empty Optional for the arguments this case
        // does not use.
        DoorTraversal.toggleDoors(level, v, null, null, doors, Optional.empty());
        assertTrue(doors.isEmpty());
        assertTrue(level.getBlockState(new BlockPos(1, 64, 0)).getValue(DoorBlock.OPEN));
        // The oak door is 20 blocks away; both entries are dropped from the set and neither door
        // is closed.
        assertTrue(level.getBlockState(new BlockPos(20, 64, 0)).getValue(DoorBlock.OPEN));
    }

    @Test
    void idleCheckKeepsAMobAfloatInDeepWater() {
        // This fills a 5 by 5 water column from y 60 to 66 above a stone floor at y 59.
        BlockPos.betweenClosedStream(new BlockPos(-2, 60, -2), new BlockPos(2, 66, 2)).forEach(p -> level.setBlock(p, Blocks.WATER));
        level.setBlock(new BlockPos(0, 59, 0), Blocks.STONE);
        // The villager made without behaviors is the control that shows an idle mob sinks in this
        // water.
        Villager sinking = TestWorld.spawn(level, EntityType.VILLAGER, 0, 64, 0);
        Villager swimming = TestWorld.villager(level, 0, 0, false, new IdleCheckBehavior<>(1.0F));
        TestWorld.tick(level, 60);
        assertTrue(sinking.getY() < 61);
        assertTrue(swimming.getY() > 63);
    }
}
