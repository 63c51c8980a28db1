/* Stand-in for the host program: the OID of a card's parameter. */
package com.tallarix.gear.param;

public class ObjectID implements Comparable<ObjectID> {
	private final int id;

	public ObjectID(int id) {
		this.id = id;
	}

	public int compareTo(ObjectID other) {
		return Integer.compare(id, other.id);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ObjectID && ((ObjectID) other).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return String.format("0x%04X", id);
	}
}
