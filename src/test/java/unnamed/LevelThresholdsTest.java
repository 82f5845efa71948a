/*
 * Pins the bounds where LevelThresholds turns item damage or a ratio into NONE, LOW, MEDIUM or
 * HIGH.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LevelThresholdsTest {
    @Test
    void mapsDamageOfAnItemToALevelAtEachBound() {
        ItemStack sword = new ItemStack(Items.GOLDEN_SWORD);
        // Damage 8 on a golden sword still reads NONE, and 9 reads LOW.
        sword.setDamageValue(8);
        assertEquals(LevelThresholds.Level.NONE, LevelThresholds.DEFAULT.levelOfItem(sword));
        sword.setDamageValue(9);
        assertEquals(LevelThresholds.Level.LOW, LevelThresholds.DEFAULT.levelOfItem(sword));
        assertEquals(LevelThresholds.Level.MEDIUM, LevelThresholds.DEFAULT.levelOfRatio(60, 100));
        assertEquals(LevelThresholds.Level.HIGH, LevelThresholds.DEFAULT.levelOfRatio(76, 100));
        // ALTERNATE maps higher values to lower levels: 0.95 is NONE, 0.94 LOW, 0.68 MEDIUM and
        // 0.31 HIGH.
        assertEquals(LevelThresholds.Level.NONE, LevelThresholds.ALTERNATE.levelFor(0.95f));
        assertEquals(LevelThresholds.Level.LOW, LevelThresholds.ALTERNATE.levelFor(0.94f));
        assertEquals(LevelThresholds.Level.MEDIUM, LevelThresholds.ALTERNATE.levelFor(0.68f));
        assertEquals(LevelThresholds.Level.HIGH, LevelThresholds.ALTERNATE.levelFor(0.31f));
        // A zero denominator and an item that never takes damage both give NONE.
        assertEquals(LevelThresholds.Level.NONE, LevelThresholds.DEFAULT.levelOfRatio(0, 0));
        assertEquals(LevelThresholds.Level.NONE, LevelThresholds.DEFAULT.levelOfItem(new ItemStack(Items.WHEAT)));
    }
}
