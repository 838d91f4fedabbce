package jouvieje.bass.structures;

/**
 * Stand-in for NativeBass's BASS_3DVECTOR: a 3D position or velocity (x right, y up, z front).
 */
public final class BASS_3DVECTOR {

    private float x;
    private float y;
    private float z;

    private BASS_3DVECTOR(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BASS_3DVECTOR create(float x, float y, float z) {
        return new BASS_3DVECTOR(x, y, z);
    }

    /** frees the native structure; nothing to free here */
    public void release() {
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setZ(float z) {
        this.z = z;
    }
}
