/*
 * Holds GeoJSON-style MultiLineString coordinates as a three-level double array, passing the type
 * name to the superclass constructor.
 */
package unnamed;

@u22(typeName = "MultiLineString",orders = {"type","bbox","coordinates"})
public class MultiLineStringGeometry extends zd1 {

    public double[][][] coordinates;

    public MultiLineStringGeometry() {
        super("MultiLineString");
    }

    public double[][][] getCoordinates() {
        return this.coordinates;
    }

    public void setCoordinates(double[][][] coordinates) {
        this.coordinates = coordinates;
    }
}
