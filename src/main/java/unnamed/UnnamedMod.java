/*
 * The mod's start: the host calls init once, and it registers the Breeze and AngryMob entity
 * types, their attributes and the AngryMob's spawn rule.
 */
package unnamed;

public class UnnamedMod {
    public static EntityType<BreezeEntity> BREEZE;
    public static EntityType<AngryMob> ANGRY_MOB;

    public static void init() {
        BREEZE = EntityType.register("breeze", BreezeEntity::new, new EntityDimensions(0.6F, 1.77F, 1.3F));
        ANGRY_MOB = EntityType.register("angry_mob", AngryMob::new, new EntityDimensions(0.6F, 1.95F, 1.74F));
        DefaultAttributes.register(BREEZE, BreezeEntity.createAttributes().build());
        DefaultAttributes.register(ANGRY_MOB, AngryMob.createAttributes().build());
        SpawnPlacements.register(ANGRY_MOB, AngryMob::canSpawn);
    }
}
