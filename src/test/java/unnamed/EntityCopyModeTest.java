/*
 * Checks what convertTo carries from a prepared zombified piglin to its replacement under the two
 * copy modes. SINGLE removes the original and moves its position, held sword, rider, name, tag,
 * flags, effect and team to the copy, dropping the leash. SPLIT_ON_DEATH keeps the original,
 * unseats its rider, drops its leash and copies the name but not the sword or a team.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EntityCopyModeTest {
    private final ServerLevel level = TestWorld.level();
    private final Zombie original = TestWorld.spawn(level, EntityType.ZOMBIFIED_PIGLIN, 3, 64, 3);
    private final Player player = TestWorld.spawn(level, EntityType.PLAYER, 0, 64, 0);
    private final PlayerTeam team = new PlayerTeam("red");

    /**
     * Gives the original a sword, name, tag, baby and door flags, an effect and a leash to the
     * player, so each test can see which of these survive.
     */
    private Zombie prepare() {
        original.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.GOLDEN_SWORD));
        original.setComponent(DataComponents.CUSTOM_NAME, "Grim");
        original.addTag("boss");
        original.setBaby(true);
        original.setCanBreakDoors(true);
        original.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 100, 1));
        original.setLeashedTo(player, true);
        return original;
    }

    @Test
    void singleMovesPositionEquipmentRiderAndLeashOntoTheReplacement() {
        Villager rider = TestWorld.spawn(level, EntityType.VILLAGER, 3, 64, 3);
        rider.startRiding(prepare());
        AngryMob clone = original.convertTo(UnnamedMod.ANGRY_MOB, new ConversionParams(EntityCopyMode.SINGLE, true, true, team), c -> { });
        assertTrue(original.isRemoved());
        assertEquals(original.position(), clone.position());
        assertEquals(Items.GOLDEN_SWORD, clone.getItemBySlot(EquipmentSlot.MAINHAND).getItem());
        // The sword is moved rather than copied: the original's hand ends up empty.
        assertTrue(original.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty());
        assertEquals(clone, rider.getVehicle());
        assertNull(clone.getLeashHolder());
        assertEquals("Grim", clone.get(DataComponents.CUSTOM_NAME));
        assertTrue(clone.getTags().contains("boss") && clone.isBaby() && clone.canBreakDoors() && clone.hasEffect(MobEffects.JUMP_BOOST));
        assertEquals(team, clone.getTeam());
    }

    @Test
    void splitOnDeathDropsRiderAndLeashAndKeepsTheOriginal() {
        Villager rider = TestWorld.spawn(level, EntityType.VILLAGER, 3, 64, 3);
        rider.startRiding(prepare());
        Zombie clone = original.convertTo(EntityType.ZOMBIFIED_PIGLIN, new ConversionParams(EntityCopyMode.SPLIT_ON_DEATH, false, false, null), c -> { });
        assertFalse(original.isRemoved());
        assertFalse(rider.isPassenger());
        assertNull(original.getLeashHolder());
        assertTrue(clone.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty());
        assertEquals("Grim", clone.get(DataComponents.CUSTOM_NAME));
        assertNull(clone.getTeam());
    }
}
