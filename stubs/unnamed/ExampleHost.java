// Stand-in for the host game: an example of the host's part. It makes a level with a stone floor,
// calls the mod's init, spawns a Breeze, an AngryMob and a player, hurts the AngryMob with the
// player, ticks the level and prints what the mobs did.
package unnamed;

public class ExampleHost {
    public static ServerLevel makeLevel() {
        ServerLevel level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);
        BlockPos.betweenClosedStream(new BlockPos(-24, 63, -24), new BlockPos(24, 63, 24)).forEach(p -> level.setBlock(p, Blocks.STONE));
        return level;
    }

    public static void main(String[] args) {
        UnnamedMod.init();
        ServerLevel level = makeLevel();
        BreezeEntity breeze = UnnamedMod.BREEZE.spawn(level, new BlockPos(0, 64, 0), EntitySpawnReason.COMMAND);
        AngryMob angry = UnnamedMod.ANGRY_MOB.spawn(level, new BlockPos(-6, 64, 4), EntitySpawnReason.COMMAND);
        Player player = EntityType.PLAYER.spawn(level, new BlockPos(10, 64, 0), EntitySpawnReason.COMMAND);
        angry.hurtServer(level, DamageSource.mobAttack(player), 1.0F);
        for (int t = 1; t <= 300; t++) {
            level.tick();
            if (t % 50 == 0) {
                System.out.printf("tick %d%n", t);
                System.out.printf("  breeze %s pose=%s activity=%s target=%s health=%.1f%n", breeze.position(), breeze.getPose(),
                        breeze.getBrain().getActiveNonCoreActivity().orElse(null), breeze.getTarget() == null ? "none" : breeze.getTarget().getType(),
                        breeze.getHealth());
                System.out.printf("  angry_mob %s aggressive=%s target=%s anger=%d%n", angry.position(), angry.isAggressive(),
                        angry.getTarget() == null ? "none" : angry.getTarget().getType(), angry.getAnger());
                System.out.printf("  player %s health=%.1f%n", player.position(), player.getHealth());
            }
        }
        System.out.println("sounds: " + level.sounds.stream().distinct().toList());
    }
}
