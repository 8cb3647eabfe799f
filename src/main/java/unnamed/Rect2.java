package unnamed;

/**
 * Integer rectangle stored as a top-left corner plus width and height, with half-open bounds: left
 * and top lie inside, while left + width and top + height lie outside.
 */
public class Rect2 {
    public int left;
    public int top;
    public int width;

    public int height;

    /**
     * Grows each side outward: (10, 10, 20, 20) inflated by (2, 3) becomes (8, 7, 24, 26).
     * Negative deltas shrink it.
     */
    public void inflate(int dw, int dh) {
        this.left -= dw;
        this.top -= dh;
        this.width += 2 * dw;
        this.height += 2 * dh;
    }

    public void set(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public boolean contains(int x, int y) {
        return x >= left && x < left + width && y >= top && y < top + height;
    }

    public int centerX(){
        // Integer division truncates, so left 0 and width 5 give 2.
        return left + width/2;
    }

    public int centerY(){
        return top + height/2;
    }

    /**
     * The comparisons are strict, so rectangles that only share an edge do not intersect.
     */
    public boolean intersects(Rect2 other){
        return this.left < other.left + other.width &&
                other.left < this.left + this.width &&
                this.top < other.top + other.height &&
                other.top < this.top + this.height;
    }
}
