/*
 * Builds a behavior that opens wooden doors on a mob's current path and later closes doors it has
 * recorded once the mob has moved past them. Each run reads the PATH memory, opens doors at the
 * path's next two nodes, records their positions in the DOORS_TO_CLOSE memory through
 * addDoorToSet, and hands that set to toggleDoors, which closes or forgets every recorded door not
 * on those two nodes. The lastNode and attempts holders are created once per createDoorTraversal
 * call and shared by every run of the returned behavior, throttling how often that work repeats.
 */
package unnamed;

import com.google.common.collect.Sets;
import com.mojang.datafixers.kinds.OptionalBox;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import org.apache.commons.lang3.mutable.MutableInt;
import org.apache.commons.lang3.mutable.MutableObject;

public class DoorTraversal  {

    /**
     * Value attempts is reset to whenever the path's second-next node is unchanged since the last
     * run that went ahead.
     */
    private static final int RESET_COUNT = 20;
    /**
     * Only recorded doors closer than this to the mob's position can be closed; farther ones are
     * dropped from the set without closing.
     */
    private static final double PROXIMITY = 3.0;
    /**
     * Radius around a door within which mobs of the same type are checked for paths through it.
     */
    private static final double NEARBY_RANGE = 2.0;

    public static BehaviorControl<LivingEntity> createDoorTraversal() {
        MutableObject<Node> lastNode = new MutableObject<>(null);
        MutableInt attempts = new MutableInt(0);

        return BehaviorBuilder.create((BehaviorBuilder.Instance<LivingEntity> instance) -> {
            return instance.group(
                instance.present(MemoryModuleType.PATH),
                instance.registered(MemoryModuleType.DOORS_TO_CLOSE),
                instance.registered(MemoryModuleType.NEAREST_LIVING_ENTITIES)
            )
            .apply(
                instance, (path, doorsToClose, nearbyEntities) -> (world, entity, time) -> {
                    Path path2 = instance.get(path);
                    Optional<Set<GlobalPos>> set = instance.tryGet(doorsToClose);
                    // Only a path that has started and is not finished is handled; otherwise the
                    // run reports failure.
                    if (!path2.notStarted() && !path2.isDone()) {
                        // Same node as last time resets attempts to 20 and goes ahead; a different
                        // node decrements attempts and skips while the result stays above zero.
                        // Starting from 0, the first decrement gives -1, so the first run goes
                        // ahead; after a reset to 20, a changed node is skipped for 19 runs and
                        // handled on the 20th.
                        if (Objects.equals(lastNode.getValue(), path2.getNextNode2())) {
                            attempts.setValue(RESET_COUNT);
                        } else if (attempts.decrementAndGet() > 0) {
                            return false;
                        }

                        lastNode.setValue(path2.getNextNode2());
                        Node nextNode = path2.getNextNode();
                        Node afterNode = path2.getNextNode2();
                        BlockPos nextBlockPos = nextNode.pos();
                        BlockState blockState = world.getBlockState(nextBlockPos);
                        // Only blocks in the wooden-doors tag that are DoorBlock instances count;
                        // this door is recorded whether or not it was already open.
                        if (blockState.is(BlockTags.WOODEN_DOORS, (state) -> {
                            return state.getBlock() instanceof DoorBlock;
                        })) {
                            DoorBlock doorBlock = (DoorBlock) blockState.getBlock();
                            if (!doorBlock.isOpen(blockState)) {
                                doorBlock.setOpen(entity, world, blockState, nextBlockPos, true);
                            }

                            set = addDoorToSet(doorsToClose, set, world, nextBlockPos);
                        }

                        BlockPos afterPos = afterNode.pos();
                        BlockState blockState2 = world.getBlockState(afterPos);
                        if (blockState2.is(BlockTags.WOODEN_DOORS, (state) -> {
                            return state.getBlock() instanceof DoorBlock;
                        })) {
                            DoorBlock doorBlock2 = (DoorBlock)blockState2.getBlock();
                            // The door at the following node is recorded only when this run had to
                            // open it.
                            if (!doorBlock2.isOpen(blockState2)) {
                                doorBlock2.setOpen(entity, world, blockState2, afterPos, true);
                                set = addDoorToSet(doorsToClose, set, world, afterPos);
                            }
                        }

                        // Closing runs only when a door set exists, either remembered before or
                        // created by addDoorToSet in this run.
                        set.ifPresent((positions) -> {
                            toggleDoors(world, entity, nextNode, afterNode, positions, instance.tryGet(nearbyEntities));
                        });
                        return true;
                    } else {
                        return false;
                    }
                }
            );
        });
    }


    /**
     * Every entry except doors at node or node2 is removed from the passed set through its
     * iterator (a null node matches nothing). A door is closed only if it is in this dimension and
     * within PROXIMITY, is still an open wooden DoorBlock, and no nearby mob of the same type has
     * it on its next nodes; otherwise it is removed without closing and not retried later.
     */
    public static void toggleDoors(Level world, LivingEntity entity, @Nullable Node node, @Nullable Node node2, Set<GlobalPos> positions, Optional<List<LivingEntity>> nearbyEntities) {
        Iterator<GlobalPos> iterator = positions.iterator();

        while(iterator.hasNext()) {
            GlobalPos globalPos = iterator.next();
            BlockPos blockPos = globalPos.pos();
            // doors on the current path nodes stay open
            if ((node == null || !node.pos().equals(blockPos)) && (node2 == null || !node2.pos().equals(blockPos))) {
                if (!isDoorFarAway(world, entity, globalPos)) {
                    BlockState blockState = world.getBlockState(blockPos);
                    if (!blockState.is(BlockTags.WOODEN_DOORS, (state) -> {
                        return state.getBlock() instanceof DoorBlock;
                    })) {
                        iterator.remove();
                    } else {
                        DoorBlock doorBlock = (DoorBlock) blockState.getBlock();
                        if (!doorBlock.isOpen(blockState)) {
                            iterator.remove();
                        } else if (isBlockedByOthers(entity, blockPos, nearbyEntities)) {
                            iterator.remove();
                        } else {
                            doorBlock.setOpen(entity, world, blockState, blockPos, false);
                            iterator.remove();
                        }
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    private static boolean isBlockedByOthers(LivingEntity entity, BlockPos pos, Optional<List<LivingEntity>> nearbyEntities) {
        // With no nearby-entities memory, no other mob can hold a door open.
        if (nearbyEntities.isEmpty()) {
            return false;
        } else {
            // Only mobs of the same type as the entity and within NEARBY_RANGE of the door's
            // center are checked.
            Stream<LivingEntity> nearbyCopies = nearbyEntities.get().stream()
                    .filter((e) -> {
                        return e.getType() == entity.getType();
                    })
                    .filter((o) -> {
                        return pos.closerToCenterThan(o.position(), NEARBY_RANGE);
                    });
            return nearbyCopies.anyMatch((other) -> {
                return isPathBlocked(other.getBrain(), pos);
            });
        }
    }

    /**
     * A mob blocks the door when its unfinished path's next or following node is at blockPos.
     */
    private static boolean isPathBlocked(Brain<?> otherBrain, BlockPos blockPos) {
        if (!otherBrain.hasMemoryValue(MemoryModuleType.PATH)) {
            return false;
        } else {
            Path otherPath = otherBrain.getMemory(MemoryModuleType.PATH).get();
            if (otherPath.isDone()) {
                return false;
            } else {
                Node nextNode = otherPath.getNextNode();
                if (nextNode == null) {
                    return false;
                } else {
                    Node nextNode2 = otherPath.getNextNode2();
                    return blockPos.equals(nextNode.pos()) || blockPos.equals(nextNode2.pos());
                }
            }
        }
    }

    private static boolean isDoorFarAway(Level world, LivingEntity entity, GlobalPos pos) {
        // A door in another dimension always counts as far away.
        return pos.dimension() != world.dimension() || !pos.pos().closerToCenterThan(entity.position(), PROXIMITY);
    }

    /**
     * With a remembered set the position is added to it in place and that set returned; otherwise
     * a new set holding only this position is created and stored in the memory. Either way the
     * result is a present Optional, so a second call in the same run adds to the same set.
     */
    private static Optional<Set<GlobalPos>> addDoorToSet(MemoryAccessor<OptionalBox.Mu, Set<GlobalPos>> doorsAccessor, Optional<Set<GlobalPos>> doorsToClose, Level world, BlockPos pos) {
        GlobalPos globalPos = GlobalPos.of(world.dimension(), pos);
        return Optional.of(doorsToClose.map((set) -> {
            set.add(globalPos);
            return set;
        }).orElseGet(() -> {
            Set<GlobalPos> set2 = Sets.newHashSet(globalPos);
            doorsAccessor.set(set2);
            return set2;
        }));
    }
}
