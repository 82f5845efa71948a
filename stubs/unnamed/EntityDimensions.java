// Stand-in for the host game: an entity's width, height and eye height.
package unnamed;

public record EntityDimensions(float width, float height, float eyeHeight) {
    public EntityDimensions scale(float f) { return new EntityDimensions(width * f, height * f, eyeHeight * f); }

    public EntityDimensions withEyeHeight(float eye) { return new EntityDimensions(width, height, eye); }
}
