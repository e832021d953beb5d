package app.util;

import x.r.c.j;

/**
 * compareTo returns 0 only when all the j.a checks on name and key pass, and -1 otherwise. It
 * never returns a positive value.
 */
public final class NamedKey implements Comparable {
	public String name;
	public String key;

	@Override
	public int compareTo(Object other1) {
		NamedKey other = (NamedKey) other1;
		return j.a(other.name, name) && j.a(null, null) && j.a(other.key, key) && j.a(null, null) ?
				0 :
				-1;
	}
}
