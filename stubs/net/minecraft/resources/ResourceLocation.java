// Stands in for the game's ResourceLocation: "namespace:path", minecraft when no namespace is given;
// characters outside a-z 0-9 _ . - (and / in the path) are refused.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String location) {
        int colon = location.indexOf(':');
        this.namespace = colon < 1 ? "minecraft" : location.substring(0, colon);
        this.path = location.substring(colon + 1);
        if (!this.namespace.matches("[a-z0-9_.-]+") || !this.path.matches("[a-z0-9_./-]*")) {
            // The game throws ResourceLocationException and says whether the namespace or the path
            // is bad; this stub throws IllegalArgumentException with the path message for both.
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + location);
        }
    }

    public String m_135827_() {
        return this.namespace;
    }

    public String m_135815_() {
        return this.path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && this.namespace.equals(location.namespace) && this.path.equals(location.path);
    }

    @Override
    public int hashCode() {
        return 31 * this.namespace.hashCode() + this.path.hashCode();
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
