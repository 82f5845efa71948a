/*
 * Drives a breeze through its brain and body in a TestWorld level: target choice, the shot
 * sequence, the long jump, shooting when stuck, sliding, client animation, projectile deflection
 * and fall sounds. Some tests tick the level and read memories and pose. Others set memories by
 * hand and call tryStart, tickOrStop or doStop on a new behavior instance. The breeze spawns at
 * the origin and player places players at y 64.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BreezeTest {
    private final ServerLevel level = TestWorld.level();
    private final BreezeEntity breeze = TestWorld.spawn(level, UnnamedMod.BREEZE, 0, 64, 0);

    private Player player(int x, int z) { return TestWorld.spawn(level, EntityType.PLAYER, x, 64, z); }

    private boolean has(MemoryModuleType<?> memory) { return breeze.getBrain().hasMemoryValue(memory); }

    @Test
    void brainStaysIdleAloneAndFightsAPlayerInRange() {
        // Left alone for 5 ticks, the brain has IDLE as its non-core activity.
        TestWorld.tick(level, 5);
        assertEquals(Activity.IDLE, breeze.getBrain().getActiveNonCoreActivity().orElseThrow());
        Player player = player(6, 0);
        TestWorld.tick(level, 2);
        assertEquals(player, breeze.getTarget());
        // The player 6 blocks away becomes the target. Either FIGHT runs or BreezeSlide has
        // already set a WALK_TARGET, which ends the fight activity, so the assertion accepts both.
        assertTrue(breeze.getBrain().isActive(Activity.FIGHT) || has(MemoryModuleType.WALK_TARGET));
    }

    @Test
    void brainTargetsTheLastAttackerThatItCannotSee() {
        // Stone at x 5, z -2 to 2, y 64 to 66 hides the golem at x 12, so the target has to come
        // from the hurt rather than from sight.
        BlockPos.betweenClosedStream(new BlockPos(5, 64, -2), new BlockPos(5, 66, 2)).forEach(p -> level.setBlock(p, Blocks.STONE));
        PathfinderMob attacker = TestWorld.spawn(level, EntityType.IRON_GOLEM, 12, 64, 0);
        breeze.hurtServer(level, DamageSource.mobAttack(attacker), 1.0F);
        TestWorld.tick(level, 2);
        assertEquals(attacker, breeze.findAttackTarget().orElseThrow());
        assertEquals(attacker, breeze.getTarget());
    }

    @Test
    void shootChargesFiresAWindChargeRecoversAndCoolsDown() {
        Player player = player(6, 0);
        breeze.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, player);
        // BREEZE_SHOOT is set by hand for 60 ticks, as BreezeShootWhenStuck does.
        breeze.getBrain().setMemoryWithExpiry(MemoryModuleType.BREEZE_SHOOT, Unit.INSTANCE, 60L);
        TestWorld.tick(level, 1);
        assertEquals(Pose.SHOOTING, breeze.getPose());
        assertTrue(has(MemoryModuleType.BREEZE_SHOOT_CHARGING));
        // The charge memory has now expired, so tick has fired, stood the breeze up and set the
        // 20-tick recovering memory.
        TestWorld.tick(level, 20);
        assertEquals(Pose.STANDING, breeze.getPose());
        assertTrue(has(MemoryModuleType.BREEZE_SHOOT_RECOVERING));
        assertTrue(level.getEntities().stream().anyMatch(e -> e.getType() == EntityType.BREEZE_WIND_CHARGE));
        // Ten ticks let the wind charge cross the 6 blocks to the player.
        TestWorld.tick(level, 10);
        assertTrue(player.getHealth() < 20);
        // 43 ticks in total: recovering, set near tick 21, expires near tick 41, so the 10-tick
        // cooldown is held at this point.
        TestWorld.tick(level, 12);
        assertTrue(has(MemoryModuleType.BREEZE_SHOOT_COOLDOWN));
    }

    @Test
    void shootIgnoresATargetOutOfRangeOrBehindAWall() {
        Player far = player(-26, 0);
        breeze.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, far);
        assertFalse(new BreezeShoot().tryStart(level, breeze, 0));
        Player hidden = player(5, 0);
        // Two stone blocks at x 2 stand between the breeze and the player at x 5. canShoot's
        // line-of-sight check refuses even though BREEZE_SHOOT is set.
        level.setBlock(new BlockPos(2, 64, 0), Blocks.STONE);
        level.setBlock(new BlockPos(2, 65, 0), Blocks.STONE);
        breeze.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, hidden);
        breeze.getBrain().setMemory(MemoryModuleType.BREEZE_SHOOT, Unit.INSTANCE);
        assertFalse(new BreezeShoot().tryStart(level, breeze, 0));
    }

    @Test
    void longJumpInhalesLaunchesLandsAndCoolsDown() {
        Player player = player(12, 0);
        breeze.setOnGround(true);
        breeze.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, player);
        BreezeLongJump jump = new BreezeLongJump();
        // tryStart succeeds from the ground and leaves the breeze INHALING.
        assertTrue(jump.tryStart(level, breeze, level.getGameTime()));
        assertEquals(Pose.INHALING, breeze.getPose());
        Vec3 start = breeze.position();
        boolean launched = false;
        // The jump is driven by hand for at most 80 passes. Each pass ticks the level, then ticks
        // the behavior while it still runs, and records whether LONG_JUMPING was ever seen.
        for (int i = 0; i < 80 && jump.getStatus() == Behavior.Status.RUNNING; i++) {
            level.tick();
            if (jump.getStatus() == Behavior.Status.RUNNING) jump.tickOrStop(level, breeze, level.getGameTime());
            launched |= breeze.getPose() == Pose.LONG_JUMPING;
        }
        assertTrue(launched);
        assertEquals(Pose.STANDING, breeze.getPose());
        // After landing, the breeze has moved more than 3 blocks, holds BREEZE_SHOOT and no longer
        // has a jump target.
        assertTrue(breeze.position().distanceTo(start) > 3);
        assertTrue(has(MemoryModuleType.BREEZE_SHOOT));
        assertFalse(has(MemoryModuleType.BREEZE_JUMP_TARGET));
    }

    @Test
    void longJumpStoppedInFlightLeavesTheBreezeWithFriction() {
        breeze.setOnGround(true);
        breeze.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, player(12, 0));
        BreezeLongJump jump = new BreezeLongJump();
        assertTrue(jump.tryStart(level, breeze, level.getGameTime()));
        for (int i = 0; i < 40 && breeze.getPose() != Pose.LONG_JUMPING; i++) {
            level.tick();
            jump.tickOrStop(level, breeze, level.getGameTime());
        }
        // doStop ends the jump once the breeze is airborne or after 40 passes. The next 60 ticks
        // must bring horizontal speed under 0.01.
        jump.doStop(level, breeze, level.getGameTime());
        TestWorld.tick(level, 60);
        assertTrue(Math.hypot(breeze.getDeltaMovement().x, breeze.getDeltaMovement().z) < 0.01);
    }

    @Test
    void longJumpNeedsALandingBlockAndATargetWithinFollowRange() {
        Player player = player(12, 0);
        breeze.setOnGround(true);
        breeze.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, player);
        // Air replaces the floor at y 63 from x 2 to 24 and z -24 to 24, so there is no block to
        // land on.
        BlockPos.betweenClosedStream(new BlockPos(2, 63, -24), new BlockPos(24, 63, 24)).forEach(p -> level.setBlock(p, Blocks.AIR));
        assertFalse(BreezeLongJump.tryPickJumpTarget(level, breeze));
        // At x 30 the player is beyond the follow range of 24 checked in ModStartTest.
        // tryPickJumpTarget refuses, and the target memory is erased.
        player.setPos(30, 64, 0);
        assertFalse(BreezeLongJump.tryPickJumpTarget(level, breeze));
        assertFalse(has(MemoryModuleType.ATTACK_TARGET));
    }

    @Test
    void shootWhenStuckAllowsAShotAtAVisibleTargetItCannotReach() {
        // A stone pillar at (6, 64 to 66, 0) puts the player on top at y 67, in range and in sight
        // but with no path, so BREEZE_SHOOT is set.
        BlockPos.betweenClosedStream(new BlockPos(6, 64, 0), new BlockPos(6, 66, 0)).forEach(p -> level.setBlock(p, Blocks.STONE));
        LivingEntity target = TestWorld.spawn(level, EntityType.PLAYER, 6, 67, 0);
        breeze.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, target);
        assertTrue(new BreezeShootWhenStuck().tryStart(level, breeze, 0));
        assertTrue(has(MemoryModuleType.BREEZE_SHOOT));
        // BREEZE_SHOOT is erased because the constructor requires it absent. The player is then
        // moved onto reachable ground, a path exists, and tryStart fails.
        breeze.getBrain().eraseMemory(MemoryModuleType.BREEZE_SHOOT);
        target.setPos(6.5, 64, 2.5);
        assertFalse(new BreezeShootWhenStuck().tryStart(level, breeze, 0));
    }

    @Test
    void slideKeepsTheBreezeBetweenInnerAndMediumRange() {
        Player player = player(2, 0);
        // One tick lets the breeze settle so that onGround holds for BreezeSlide.
        TestWorld.tick(level, 1);
        breeze.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, player);
        assertTrue(new BreezeSlide().tryStart(level, breeze, 0));
        BlockPos away = breeze.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow().getTarget().currentBlockPosition();
        // With the player 2 blocks east, the chosen spot lies on the far side of the breeze, west
        // of x -1.
        assertTrue(away.getX() < -1);
        boolean slid = false;
        for (int i = 0; i < 40; i++) {
            level.tick();
            slid |= breeze.getPose() == Pose.SLIDING;
        }
        assertTrue(slid);
        // Within 40 ticks the breeze takes the SLIDING pose and ends at least INNER_RANGE - 1 from
        // the player.
        assertTrue(breeze.distanceTo(player) >= BreezeAi.INNER_RANGE - 1);
        breeze.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        // Both memories are cleared because BreezeSlide requires them absent. A player 6 blocks
        // east then produces no slide.
        breeze.getBrain().eraseMemory(MemoryModuleType.BREEZE_SHOOT);
        player.setPos(breeze.getX() + 6, 64, breeze.getZ());
        assertFalse(new BreezeSlide().tryStart(level, breeze, 0));
    }

    @Test
    void bodyAnimatesPosesOnTheClientAndMakesDustAndSounds() {
        // The true flag makes this a client level, where poses drive animation states and ticks
        // make particles and sounds.
        Level client = new Level(new MinecraftServer(), Level.OVERWORLD, true);
        client.setBlock(new BlockPos(0, 63, 0), Blocks.STONE);
        BreezeEntity body = UnnamedMod.BREEZE.create(client);
        body.setPos(0.5, 64, 0.5);
        body.setPose(Pose.SHOOTING);
        assertTrue(body.shootAnimationState.isStarted());
        body.setPose(Pose.SLIDING);
        assertFalse(body.shootAnimationState.isStarted());
        body.tick();
        // One tick in SLIDING adds 20 dust particles.
        assertEquals(20, client.particles.size());
        body.setPose(Pose.STANDING);
        body.tick();
        assertTrue(body.slideRecoverAnimationState.isStarted());
        // Within 200 ticks the whirl sound has to play at least once.
        for (int i = 0; i < 200; i++) body.tick();
        assertTrue(client.sounds.contains(SoundEvents.BREEZE_WHIRL));
    }

    @Test
    void bodyDeflectsProjectilesButNotWindCharges() {
        // Registers a plain projectile type so that a non-wind-charge projectile can be tested.
        EntityType<Projectile> arrow = EntityType.register("test_arrow", Projectile::new, new EntityDimensions(0.5F, 0.5F, 0));
        assertEquals(ProjectileDeflection.NONE, breeze.getDeflectionHandler(new Projectile(EntityType.WIND_CHARGE, level)));
        Projectile shot = new Projectile(arrow, level);
        shot.setDeltaMovement(new Vec3(1, 0, 0));
        // Deflection reverses the x velocity, makes the breeze the owner and plays the deflect
        // sound, while a wind charge gets ProjectileDeflection.NONE.
        breeze.getDeflectionHandler(shot).deflect(shot, breeze, level.getRandom());
        assertTrue(shot.getDeltaMovement().x < 0);
        assertEquals(breeze, shot.getOwner());
        assertTrue(level.sounds.contains(SoundEvents.BREEZE_DEFLECT));
    }

    @Test
    void bodyAttacksOnlyPlayersAndIronGolemsAndSoundsLongFalls() {
        assertTrue(breeze.canAttackType(EntityType.PLAYER) && breeze.canAttackType(EntityType.IRON_GOLEM));
        assertFalse(breeze.canAttackType(EntityType.VILLAGER));
        // A fall of 2 makes no landing sound. A fall of 5 does, and it also costs health.
        breeze.causeFallDamage(2.0, 1.0F, DamageSource.fall());
        assertFalse(level.sounds.contains(SoundEvents.BREEZE_LAND));
        breeze.causeFallDamage(5.0, 1.0F, DamageSource.fall());
        assertTrue(level.sounds.contains(SoundEvents.BREEZE_LAND));
        assertNotEquals(breeze.getMaxHealth(), breeze.getHealth());
    }
}
