/*
 * A message with two strings, built with the fixed arguments 2 and 10 plus the caller's id.
 * writeBody writes a then b, and parseBody reads them back in that order without calling the super
 * methods. getName and toString use table A from the static block.
 */
package cn.jpush.a;

import cn.jiguang.api.h;

import java.nio.ByteBuffer;

public final class b extends h {

	String a;
	String b;

	public b(long id, final String first, final String second) {
		super(2, 10, id);

		this.a = first;
		b = second;

	}

	/**
	 * Returns field b, the second constructor argument.
	 */
	public final String a() {
		return b;
	}

	@Override
	public final String getName() {
		return A[3];
	}

	@Override
	protected final boolean isNeedParseeErrorMsg() {
		// Returns true here, unlike a_2.
		return true;
	}

	@Override
	public final void parseBody() {
        final ByteBuffer body = this.body;

        // Reads a before b; this order must stay matched to writeBody.
        a = cn.jiguang.api.a.c.c(body);

        b = cn.jiguang.api.a.c.c(body);
	}

	@Override
	public final String toString() {
		return new StringBuilder()
				.append(A[1])
				.append(a)
				.append(A[0])
				.append(b)
				.append(A[2])
				.append(super.toString())
				.toString();
	}

	@Override
	public final void writeBody() {

        writeTlv2(a);

        writeTlv2(b);

	}

	private static final String[] A;

	// XOR-decodes the string table used by getName() and toString()
	static {
		// Four slots, stored in order 0 to 3 as each string finishes.
		String[] current = new String[4];
		String encoded = "";
		int state = -1;
		String[] table = current;
		int index = 0;
		outer:
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int ready;
			if (length <= 1) {
				pos = 0;
				ready = 0;
			} else {
				pos = 0;
				ready = 1;
			}
			while (true) {
				if (ready == 0) {
					int keyIndex = pos;
					char[] buffer = chars;
					while (true) {
						char ch = buffer[pos];
						int key;
						// Keys repeat every five positions, and each character is XORed exactly
						// once.
						switch (keyIndex % 5) {
							case 0:
								key = 95;
								break;
							case 1:
								key = 71;
								break;
							case 2:
								key = 102;
								break;
							case 3:
								key = 71;
								break;
							default:
								key = 96;
								break;
						}
						buffer[pos] = (char) (key ^ ch);
						pos = keyIndex + 1;
						if (length != 0) {
							break;
						}
						buffer = chars;
						keyIndex = pos;
						pos = length;
					}
					ready = 1;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					// Goes from the default case (slot 0) through cases 0 and 1 (slots 1 and 2);
					// case 2 fills slot 3 and assigns A.
					switch (state) {
						case 0:
							current[index] = value;
							encoded = "";
							index = 2;
							current = table;
							state = 1;
							continue outer;
						case 1:
							current[index] = value;
							index = 3;
							current = table;
							encoded = "";
							state = 2;
							continue outer;
						case 2:
							current[index] = value;
							A = table;
							break outer;
						default:
							current[index] = value;
							encoded = "";
							index = 1;
							current = table;
							state = 0;
							continue outer;
					}
				}
				ready = 0;
			}
		}
	}
}
