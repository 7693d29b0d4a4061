/*
 * Keeps the reference string and display title common to all styles, and offers a lookup that
 * picks a style out of an array by its reference.
 */
package tortedor;

// Base for drawing styles, each identified by a reference string.
public abstract class TorteDor {

	protected String ref;
	protected String title;
	
	public String getRef() {
		return ref;
	}
	public String getTitle() {
		return title;
	}
	
	public void setRef(String ref) {
		this.ref = ref;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Returns the first match in array order, or null if none matches or the array is empty; every
	 * element and its ref must be non-null.
	 */
	public static TorteDor findTorteDorWithRef(TorteDor[] visStyles, String ref) {
		for (TorteDor vs : visStyles) {
			if (vs.getRef().equals(ref)) {
				return vs;
			}
		}
		
		return null;
	}
}
