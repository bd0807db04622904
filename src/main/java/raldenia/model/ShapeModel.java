package raldenia.model;

/**
 * One row of a tool list: a drawable id, and a name where the row shows one.
 */
public class ShapeModel {
    private int shapeImage;
    private String shapeName;

    public int getShapeImage() {
        return shapeImage;
    }

    public void setShapeImage(int shapeImage) {
        this.shapeImage = shapeImage;
    }

    public String getShapeName() {
        return shapeName;
    }

    public void setShapeName(String shapeName) {
        this.shapeName = shapeName;
    }
}
