// Stand-in for the host game: a mob's memories (with expiry), sensors and prioritized activities
// of behaviors, ticked on each server AI step.
package unnamed;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Dynamic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Optional<?>> memories = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> expiries = new HashMap<>();
    private final List<Sensor<? super E>> sensors = new ArrayList<>();
    private final List<Slot<E>> behaviors = new ArrayList<>();
    private final Map<Activity, Set<Pair<MemoryModuleType<?>, MemoryStatus>>> requirements = new HashMap<>();
    private Set<Activity> coreActivities = Set.of();
    private final Set<Activity> activeActivities = new HashSet<>();
    private Activity defaultActivity = Activity.IDLE;

    private record Slot<E extends LivingEntity>(int priority, Activity activity, BehaviorControl<? super E> behavior) {
    }

    public record Provider<E extends LivingEntity>(Collection<? extends MemoryModuleType<?>> memoryTypes,
                                                   Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes) {
        /**
         * The saved data argument is ignored here, so every memory starts empty; the game decodes
         * saved memories from it.
         */
        public Brain<E> makeBrain(Dynamic<?> data) {
            Brain<E> brain = new Brain<>();
            memoryTypes.forEach(type -> brain.memories.put(type, Optional.empty()));
            for (SensorType<? extends Sensor<? super E>> type : sensorTypes) {
                Sensor<? super E> sensor = type.factory().get();
                sensor.requires.forEach(m -> brain.memories.putIfAbsent(m, Optional.empty()));
                brain.sensors.add(sensor);
            }
            return brain;
        }
    }

    public static <E extends LivingEntity> Provider<E> provider(Collection<? extends MemoryModuleType<?>> memoryTypes,
                                                                Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes) {
        return new Provider<>(memoryTypes, sensorTypes);
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        // An unregistered memory reads as empty here, where the game throws IllegalStateException.
        return (Optional<U>) memories.getOrDefault(type, Optional.empty());
    }

    /** Sets a registered memory; null or an empty collection erases it. */
    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        if (!memories.containsKey(type)) return;
        memories.put(type, value instanceof Collection<?> c && c.isEmpty() ? Optional.empty() : Optional.ofNullable(value));
        expiries.remove(type);
    }

    public <U> void setMemory(MemoryModuleType<U> type, Optional<? extends U> value) {
        setMemory(type, value.orElse(null));
    }

    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ticks) {
        setMemory(type, value);
        if (memories.containsKey(type)) expiries.put(type, ticks);
    }

    public void eraseMemory(MemoryModuleType<?> type) {
        if (memories.containsKey(type)) memories.put(type, Optional.empty());
        expiries.remove(type);
    }

    public boolean hasMemoryValue(MemoryModuleType<?> type) {
        return getMemory(type).isPresent();
    }

    public boolean checkMemory(MemoryModuleType<?> type, MemoryStatus status) {
        if (!memories.containsKey(type)) return false;
        return switch (status) {
            case REGISTERED -> true;
            case VALUE_PRESENT -> hasMemoryValue(type);
            case VALUE_ABSENT -> !hasMemoryValue(type);
        };
    }

    public boolean isActive(Activity activity) { return activeActivities.contains(activity); }

    public Optional<Activity> getActiveNonCoreActivity() {
        return activeActivities.stream().filter(a -> !coreActivities.contains(a)).findFirst();
    }

    public void setCoreActivities(Set<Activity> activities) { coreActivities = activities; }

    public void setDefaultActivity(Activity activity) { defaultActivity = activity; }

    public void useDefaultActivity() { setActiveActivity(defaultActivity); }

    public void setActiveActivityToFirstValid(List<Activity> activities) {
        activities.stream().filter(this::requirementsMet).findFirst().ifPresent(this::setActiveActivity);
    }

    private boolean requirementsMet(Activity activity) {
        return requirements.getOrDefault(activity, Set.of()).stream().allMatch(p -> checkMemory(p.getFirst(), p.getSecond()));
    }

    private void setActiveActivity(Activity activity) {
        if (isActive(activity)) return;
        activeActivities.clear();
        activeActivities.addAll(coreActivities);
        activeActivities.add(activity);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void addActivity(Activity activity, int priorityStart, ImmutableList<? extends BehaviorControl> list) {
        for (int i = 0; i < list.size(); i++) behaviors.add(new Slot<>(priorityStart + i, activity, (BehaviorControl<? super E>) list.get(i)));
        behaviors.sort(Comparator.comparingInt(Slot::priority));
    }

    public void addPrioritizedActivity(Activity activity, ImmutableList<? extends Pair<Integer, ? extends BehaviorControl<? super E>>> list) {
        addActivityWithConditions(activity, list, Set.of());
    }

    public void addActivityWithConditions(Activity activity, ImmutableList<? extends Pair<Integer, ? extends BehaviorControl<? super E>>> list,
                                          Set<Pair<MemoryModuleType<?>, MemoryStatus>> conditions) {
        requirements.put(activity, conditions);
        for (Pair<Integer, ? extends BehaviorControl<? super E>> p : list) behaviors.add(new Slot<>(p.getFirst(), activity, p.getSecond()));
        behaviors.sort(Comparator.comparingInt(Slot::priority));
    }

    /** Senses, forgets expired memories, starts behaviors of active activities, then ticks the running ones. */
    public void tick(ServerLevel level, E entity) {
        long time = level.getGameTime();
        // Sensors run before expired memories are dropped here, the reverse of the game, which
        // forgets outdated memories first.
        for (Sensor<? super E> sensor : sensors) sensor.tick(level, entity);
        for (MemoryModuleType<?> type : new ArrayList<>(expiries.keySet())) {
            long left = expiries.get(type) - 1;
            if (left <= 0) eraseMemory(type);
            else expiries.put(type, left);
        }
        for (Slot<E> slot : behaviors) {
            if (slot.behavior.getStatus() == Behavior.Status.RUNNING && !isActive(slot.activity) && !(slot.behavior instanceof Behavior<?> b && !b.canInterrupt(time))) {
                slot.behavior.doStop(level, entity, time);
            }
        }
        for (Slot<E> slot : behaviors) {
            if (isActive(slot.activity) && slot.behavior.getStatus() == Behavior.Status.STOPPED) slot.behavior.tryStart(level, entity, time);
        }
        for (Slot<E> slot : behaviors) {
            if (slot.behavior.getStatus() == Behavior.Status.RUNNING) slot.behavior.tickOrStop(level, entity, time);
        }
    }
}
