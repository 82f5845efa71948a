/*
 * Checks that init registered both mobs under their ids and that, once spawned, they have their
 * attributes and go after a player.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void initRegistersTheMobsThatThenSpawnAndActInALevel() {
        ServerLevel level = TestWorld.level();
        assertEquals(UnnamedMod.BREEZE, EntityType.byId("breeze"));
        assertEquals(UnnamedMod.ANGRY_MOB, EntityType.byId("angry_mob"));
        BreezeEntity breeze = TestWorld.spawn(level, UnnamedMod.BREEZE, 0, 64, 0);
        AngryMob angry = TestWorld.spawn(level, UnnamedMod.ANGRY_MOB, -6, 64, 4);
        Player player = TestWorld.spawn(level, EntityType.PLAYER, 10, 64, 0);
        assertEquals(30, breeze.getMaxHealth());
        assertEquals(24, breeze.getAttributeValue(Attributes.FOLLOW_RANGE));
        angry.hurtServer(level, DamageSource.mobAttack(player), 1.0F);
        TestWorld.tick(level, 40);
        assertEquals(player, angry.getTarget());
        assertEquals(player, breeze.getTarget());
        // The angry mob starts about 16.5 blocks from the player (16 on x and 4 on z) and must
        // close to under 14 within 40 ticks.
        assertTrue(angry.position().distanceTo(player.position()) < 14);
    }
}
