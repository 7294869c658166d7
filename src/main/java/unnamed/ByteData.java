/*
 * Abstract holder pairing a public byte array with a separate length count.
 */
package unnamed;

public abstract class ByteData {
	public byte[] data;
	public int length;

	ByteData() {}
}
