// Stand-in of Minecraft's Identifier: a "namespace:path" id, checked as the game checks it.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public Identifier {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/._-]*")) {
            throw new IllegalArgumentException("Invalid id: " + namespace + ":" + path);
        }
    }
    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }
    /** Null for an invalid id; no namespace means "minecraft". */
    public static Identifier tryParse(String id) {
        int colon = id.indexOf(':');
        try {
            return colon < 1 ? withDefaultNamespace(id.substring(colon + 1))
                    : new Identifier(id.substring(0, colon), id.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override
    public String toString() { return namespace + ":" + path; }
}
