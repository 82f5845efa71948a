// Stand-in for the host game: a villager's profession.
package unnamed;

public record VillagerData(VillagerProfession profession) {
    public VillagerProfession getProfession() { return profession; }
}
