// Stand-in for Minecraft's net.minecraft.core.Direction: the six directions with steps, opposites, 2D index and yaw.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
    DOWN(0, -1, 0, -1),
    UP(0, 1, 0, -1),
    NORTH(0, 0, -1, 2),
    SOUTH(0, 0, 1, 0),
    WEST(-1, 0, 0, 1),
    EAST(1, 0, 0, 3);

    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final int data2d;

    Direction(int stepX, int stepY, int stepZ, int data2d) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.data2d = data2d;
    }

    /** get2DDataValue(): south 0, west 1, north 2, east 3; -1 for up and down. */
    public int m_122416_() { return data2d; }

    /** getOpposite() */
    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    public int m_122429_() { return stepX; }

    public int m_122430_() { return stepY; }

    public int m_122431_() { return stepZ; }

    /** toYRot(): south 0, west 90, north 180, east 270. */
    public float m_122435_() {
        return (float) ((data2d & 3) * 90);
    }

    /** from2DDataValue(index) */
    public static Direction m_122407_(int index) {
        // floorMod makes -1 give EAST in this stub. Minecraft takes the absolute value of the
        // remainder, so -1 gives WEST there.
        int i = Math.floorMod(index, 4);
        for (Direction d : Plane.HORIZONTAL) if (d.data2d == i) return d;
        throw new IllegalStateException();
    }

    /** fromYRot(yaw): the horizontal direction a yaw looks at. */
    public static Direction m_122364_(double yRot) {
        return m_122407_((int) Math.floor(yRot / 90.0 + 0.5) & 3);
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(List.of(NORTH, EAST, SOUTH, WEST));

        private final List<Direction> faces;

        Plane(List<Direction> faces) {
            this.faces = faces;
        }

        @Override
        public Iterator<Direction> iterator() {
            return faces.iterator();
        }

        public boolean test(Direction d) {
            return faces.contains(d);
        }
    }
}
