/*
 * Checks the AngryMob's anger cycle, baby size, saved anger, spawn rule, target validity and
 * starting gear in a TestWorld level. JUnit makes a new instance for each test, so each test gets
 * its own level with the mob at the origin and a player 8 blocks east.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AngryMobTest {
    private final ServerLevel level = TestWorld.level();
    private final AngryMob mob = TestWorld.spawn(level, UnnamedMod.ANGRY_MOB, 0, 64, 0);
    private final Player player = TestWorld.spawn(level, EntityType.PLAYER, 8, 64, 0);

    @Test
    void staysCalmUntilHurtThenChasesHitsAndRalliesItsKind() {
        // The neighbour is 5 blocks away (3 and 4 on the two axes) and is expected to take up the
        // same target.
        AngryMob neighbour = TestWorld.spawn(level, UnnamedMod.ANGRY_MOB, -4, 64, 3);
        // Forty quiet ticks show that the mob does not pick the player on its own.
        TestWorld.tick(level, 40);
        assertNull(mob.getTarget());
        mob.hurtServer(level, DamageSource.mobAttack(player), 1.0F);
        TestWorld.tick(level, 2);
        assertEquals(player, mob.getTarget());
        assertTrue(mob.isAggressive());
        // Anger lifts movement speed from the 0.23 seen in the next test to 0.28.
        assertEquals(0.28, mob.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-6);
        assertTrue(mob.isAngryAt(player, level));
        assertEquals(player, neighbour.getTarget());
        // 150 ticks give the mob time to reach the player and hit it.
        TestWorld.tick(level, 150);
        assertTrue(player.getHealth() < 20);
        assertTrue(level.sounds.contains(SoundEvents.ZOMBIFIED_PIGLIN_ANGRY));
    }

    @Test
    void angerRunsOutAndTheSpeedBonusGoes() {
        mob.hurtServer(level, DamageSource.mobAttack(player), 1.0F);
        TestWorld.tick(level, 2);
        // Cutting anger to 2 lets it run out within the next 3 ticks, after which the target,
        // aggression and speed bonus are all gone.
        mob.setAnger(2);
        TestWorld.tick(level, 3);
        assertNull(mob.getTarget());
        assertFalse(mob.isAggressive());
        assertEquals(0.23, mob.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-6);
    }

    @Test
    void babiesAreSmallerAndNeverGetTheSpeedBonus() {
        mob.setBaby(true);
        // 0.975 is half the 1.95 height registered in UnnamedMod.
        assertEquals(0.975F, mob.getBbHeight(), 1.0E-6);
        assertEquals(0.97F, mob.getEyeHeight(), 1.0E-6);
        mob.hurtServer(level, DamageSource.mobAttack(player), 1.0F);
        TestWorld.tick(level, 3);
        assertTrue(mob.isAggressive());
        // A baby becomes aggressive but keeps the base speed of 0.23.
        assertEquals(0.23, mob.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-6);
    }

    @Test
    void persistentAngerIsSavedAndLoaded() {
        mob.hurtServer(level, DamageSource.mobAttack(player), 1.0F);
        TestWorld.tick(level, 2);
        ValueOutput saved = new ValueOutput();
        // The round trip must carry the anger count and the target's UUID, which the loaded mob
        // resolves back to the player in the same level.
        mob.saveWithoutId(saved);
        AngryMob loaded = UnnamedMod.ANGRY_MOB.create(level);
        loaded.load(saved.toInput());
        assertEquals(mob.getAnger(), loaded.getAnger());
        assertTrue(loaded.getAnger() >= 400);
        assertEquals(player.getUUID(), loaded.getPersistentAngerTarget());
        assertEquals(player, loaded.getTarget());
    }

    @Test
    void spawnRuleRefusesPeacefulAndNetherWart() {
        assertTrue(AngryMob.canSpawn(UnnamedMod.ANGRY_MOB, level, EntitySpawnReason.NATURAL, new BlockPos(2, 64, 2), level.getRandom()));
        // Nether wart under the spot makes spawn return null. The peaceful check uses another
        // spot, (3, 64, 3), so the wart block plays no part in it.
        level.setBlock(new BlockPos(2, 63, 2), Blocks.NETHER_WART_BLOCK);
        assertNull(UnnamedMod.ANGRY_MOB.spawn(level, new BlockPos(2, 64, 2), EntitySpawnReason.NATURAL));
        level.setDifficulty(Difficulty.PEACEFUL);
        assertFalse(AngryMob.canSpawn(UnnamedMod.ANGRY_MOB, level, EntitySpawnReason.NATURAL, new BlockPos(3, 64, 3), level.getRandom()));
    }

    @Test
    void targetIsValidOnlyOutOfLiquidAndUnobstructed() {
        assertTrue(mob.isTargetValid(level));
        // (0, 65, 0) is the block just above the mob's feet. Water and stone there each make the
        // target invalid.
        level.setBlock(new BlockPos(0, 65, 0), Blocks.WATER);
        assertFalse(mob.isTargetValid(level));
        level.setBlock(new BlockPos(0, 65, 0), Blocks.STONE);
        assertFalse(mob.isTargetValid(level));
    }

    @Test
    void spawnsWithAGoldenSwordAndCannotBeLeashed() {
        assertEquals(Items.GOLDEN_SWORD, mob.getItemBySlot(EquipmentSlot.MAINHAND).getItem());
        mob.setLeashedTo(player, true);
        assertNull(mob.getLeashHolder());
    }
}
