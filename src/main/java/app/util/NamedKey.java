/*
 * Holds a name and key pair. compareTo returns 0 only when both fields equal the other's,
 * otherwise -1, and throws on a non-NamedKey argument.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class NamedKey implements Comparable {
	public String name;
	public String key;

	@Override
	public int compareTo(Object other1) {
		NamedKey other = (NamedKey) other1;
		return Intrinsics.areEqual(other.name, name) && Intrinsics.areEqual(other.key, key) ?
				0 :
				-1;
	}
}
