/*
 * Maps the remaining fraction of a value, such as an item's durability, to one of four levels
 * using three descending cut-offs per instance.
 */
package unnamed;

public class LevelThresholds {

    public enum Level {
        NONE,
        LOW,
        MEDIUM,
        HIGH,
    }

    public static final LevelThresholds DEFAULT = new LevelThresholds(0.75f, 0.5f, 0.25f);
    public static final LevelThresholds ALTERNATE = new LevelThresholds(0.95f, 0.69f, 0.32f);

    private final float lowThreshold;
    private final float mediumThreshold;
    private final float highThreshold;

    private LevelThresholds(float lowThreshold, float mediumThreshold, float highThreshold) {
        this.lowThreshold = lowThreshold;
        this.mediumThreshold = mediumThreshold;
        this.highThreshold = highThreshold;
    }

    /**
     * Thresholds are checked from smallest up, so the first one the ratio falls below wins: with
     * DEFAULT, 0.4 is not below 0.25 but is below 0.5, giving MEDIUM.
     */
    public Level levelFor(float currentRatio) {
        if (currentRatio < this.highThreshold) {
            return Level.HIGH;
        } else if (currentRatio < this.mediumThreshold) {
            return Level.MEDIUM;
        } else if (currentRatio < this.lowThreshold) {
            return Level.LOW;
        } else {
            return Level.NONE;
        }
    }

    public Level levelOfItem(ItemStack stack) {
        if (!stack.isDamageableItem()) {
            return Level.NONE;
        }
        return this.levelOfRatio(stack.getDamageValue(), stack.getMaxDamage());
    }

    public Level levelOfRatio(int currentValue, int maxValue) {
        // The ratio is the part left, so 60 damage of 100 maximum gives 0.4; zero of zero gives
        // NaN, which fails every comparison and yields NONE.
        return levelFor((maxValue - currentValue) / (float) maxValue);
    }
}
