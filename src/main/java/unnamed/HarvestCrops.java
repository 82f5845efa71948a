/*
 * Makes a farmer villager harvest fully grown crops and replant empty farmland in the 3x3x3 cube
 * of blocks around it. canStart gathers candidate positions into visitedPositions and picks one at
 * random as targetPos, and start sets the walk and look targets to it. tick, once the villager is
 * within one block, breaks a ripe crop, plants a seed from the inventory on air above farmland,
 * and may then switch to another remaining candidate. stop clears both memories, resets the tick
 * counter and pushes nextRunTime 40 ticks ahead, which gates the next start and tick actions.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;

public class HarvestCrops extends Behavior<Villager> {
    /**
     * canStillUse ends the run once ticksRunning reaches this count; ticksRunning grows only on
     * ticks where the villager is at its target or has none.
     */
    private static final int maxHarvestTicks = 200;
    public static final float walkSpeed = 0.5F;
    @Nullable
    private BlockPos targetPos;
    private long nextRunTime;
    private int ticksRunning;
    /**
     * Candidates found in canStart; tick removes an entry only when its target holds a crop that
     * is not yet fully grown.
     */
    private final List<BlockPos> visitedPositions = Lists.newArrayList();

    public HarvestCrops() {
        super(
            ImmutableMap.of(
                MemoryModuleType.LOOK_TARGET,
                MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.WALK_TARGET,
                MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.SECONDARY_JOB_SITE,
                MemoryStatus.VALUE_PRESENT
            )
        );
    }

    protected boolean canStart(Level world, Villager entity) {
        // Harvesting needs both the mob-griefing game rule and the farmer profession.
        if (!world.getGameRules().getBoolean(GameRules.MOB_GRIEFING)) {
            return false;
        } else if (!entity.getVillagerData().getProfession().is(VillagerProfession.FARMER)) {
            return false;
        } else {
            BlockPos.MutableBlockPos currentPos = entity.blockPosition().mutable();
            // The list is rebuilt from scratch on every start attempt.
            visitedPositions.clear();

            for (int i = -1; i <= 1; ++i) {
                for (int j = -1; j <= 1; ++j) {
                    for (int k = -1; k <= 1; ++k) {
                        // The entity's exact coordinates plus the offset are floored by the
                        // mutable position, giving 27 cells from one block below to one above the
                        // villager.
                        currentPos.set(entity.getX() + i, entity.getY() + j, entity.getZ() + k);

                        if (isHarvestable(currentPos, world)) {
                            // A copy is stored because currentPos is reused by every iteration.
                            visitedPositions.add(new BlockPos(currentPos));
                        }
                    }
                }
            }

            targetPos = findTargetPos(world);
            return targetPos != null;
        }
    }

    @Nullable
    private BlockPos findTargetPos(Level world) {
        // Picks uniformly at random; an empty list yields null, which makes canStart fail.
        return visitedPositions.isEmpty() ? null : visitedPositions.get(world.getRandom().nextInt(visitedPositions.size()));
    }

    private boolean isHarvestable(BlockPos currentPos, Level world) {
        BlockState blockState = world.getBlockState(currentPos);
        Block block = blockState.getBlock();
        Block block2 = world.getBlockState(currentPos.below()).getBlock();
        // True for a crop at maximum age, or for air directly above farmland; && binds tighter
        // than ||, so each pair is tested on its own.
        return block instanceof CropBlock && ((CropBlock)block).isMaxAge(blockState) || blockState.isAir() && block2 instanceof FarmlandBlock;
    }

    protected void start(Level serverWorld, Villager villagerEntity, long gameTime) {
        // The targets are set only once game time passes nextRunTime, which stop pushes 40 ticks
        // ahead.
        if (gameTime > nextRunTime && targetPos != null) {
            villagerEntity.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(targetPos));
            villagerEntity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new BlockPosTracker(targetPos), walkSpeed, 1));
        }
    }

    protected void stop(Level serverWorld, Villager villagerEntity, long gameTime) {
        villagerEntity.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
        villagerEntity.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        ticksRunning = 0;
        nextRunTime = gameTime + 40L;
    }

    protected void tick(Level serverWorld, Villager villagerEntity, long gameTime) {
        // Work happens only within 1.0 of the target block's center, or when there is no target;
        // while walking, the tick does nothing, not even counting.
        if (targetPos == null || targetPos.closerToCenterThan(villagerEntity.position(), 1.0D)) {
            if (targetPos != null && gameTime > nextRunTime) {
                BlockState blockState = serverWorld.getBlockState(targetPos);
                Block block = blockState.getBlock();
                Block block2 = serverWorld.getBlockState(targetPos.below()).getBlock();
                // destroyBlock with true drops the crop's items; blockState keeps the state read
                // before breaking, so the planting check below still sees the crop rather than the
                // new air.
                if (block instanceof CropBlock && ((CropBlock)block).isMaxAge(blockState)) {
                    serverWorld.destroyBlock(targetPos, true, villagerEntity);
                }

                // Planting needs air above farmland in the state read before any breaking, and a
                // villager that wants to pick up items.
                if (blockState.isAir() && block2 instanceof FarmlandBlock && villagerEntity.wantsToPickUp()) {
                    Inventory simpleInventory = villagerEntity.getInventory();

                    // Slots are scanned in order and the first non-empty stack tagged as
                    // villager-plantable seeds whose item is a CropItem is planted; the break ends
                    // the scan after one seed.
                    for(int i = 0; i < simpleInventory.getContainerSize(); ++i) {
                        ItemStack itemStack = simpleInventory.getItem(i);
                        boolean planted = false;
                        if (!itemStack.isEmpty() && itemStack.is(ItemTags.VILLAGER_PLANTABLE_SEEDS)) {
                            Item item = itemStack.getItem();
                            if (item instanceof CropItem) {
                                Block block3 = ((CropItem)item).getBlock();
                                BlockState blockState2 = block3.defaultBlockState();
                                serverWorld.setBlock(targetPos, blockState2);
                                serverWorld.gameEvent(GameEvent.BLOCK_PLACE, targetPos, GameEvent.Context.of(villagerEntity, blockState2));
                                planted = true;
                            }
                        }

                        if (planted) {
                            serverWorld.playSound(null, targetPos.getX(), targetPos.getY(), targetPos.getZ(), SoundEvents.CROP_PLANTED, SoundSource.BLOCKS, 1.0F, 1.0F);
                            // One seed is taken from the stack, and an emptied slot is set to
                            // ItemStack.EMPTY.
                            itemStack.shrink(1);
                            if (itemStack.isEmpty()) {
                                simpleInventory.setItem(i, ItemStack.EMPTY);
                            }
                            break;
                        }
                    }
                }

                // Only a target holding a crop not yet fully grown is dropped from the list and
                // replaced by a random one, 20 ticks ahead; if none remain, targetPos becomes null
                // and later ticks only count up.
                if (block instanceof CropBlock && !((CropBlock)block).isMaxAge(blockState)) {
                    visitedPositions.remove(targetPos);
                    targetPos = findTargetPos(serverWorld);
                    if (targetPos != null) {
                        nextRunTime = gameTime + 20L;
                        villagerEntity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new BlockPosTracker(targetPos), walkSpeed, 1));
                        villagerEntity.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(targetPos));
                    }
                }
            }

            ++ticksRunning;
        }
    }

    protected boolean canStillUse(Level serverWorld, Villager villagerEntity, long gameTime) {
        return ticksRunning < maxHarvestTicks;
    }
}
