/*
 * A message with an int a, a long b and a string c_3. parseBody reads them from the ByteBuffer
 * after super.parseBody(), and writeBody writes them back in the same order after
 * super.writeBody(). getName and toString take their text from table A, which the static block
 * fills.
 */
package cn.jpush.a;

import cn.jiguang.api.i;

import java.nio.ByteBuffer;

public final class a_2 extends i {

	int a;
	long b;
	String c_3;

	public a_2(Object obj, ByteBuffer body) {
		super(obj, body);
	}

	public final int a() {
		return a;
	}

	public final long b() {
		return b;
	}

	public final String c() {
		return c_3;
	}

	@Override
	public final String getName() {
		return A[0];
	}

	@Override
	protected final boolean isNeedParseeErrorMsg() {
		// Returns false here, while c and d return true.
		return false;
	}

	@Override
	public final void parseBody() {
		super.parseBody();
        final ByteBuffer body = this.body;

        // byteValue narrows the helper's result, so a always lies in -128..127; a returned 200,
        // for example, becomes -56.
        a = cn.jiguang.api.a.a_2.c(body, this).byteValue();

        b = cn.jiguang.api.a.a_2.d(body, this);

        c_3 = cn.jiguang.api.a.c.a(body, this);

	}

	@Override
	public final String toString() {
		return new StringBuilder()
				.append(A[1])
				.append(a)
				.append(A[3])
				.append(b)
				.append(A[2])
				.append(c_3)
				.append(A[4])
				.append(super.toString())
				.toString();
	}

	@Override
	public final void writeBody() {
		super.writeBody();

        // The write order a, b, c_3 must match the read order in parseBody, or a written body
        // would be read back misaligned.
        writeInt1(a);

        writeLong8(b);

        writeTlv2(c_3);

	}

	private static final String[] A;

	// XOR-decodes the string table used by getName() and toString()
	static {
		// Five slots, filled one finished string at a time in index order 0 to 4.
		String[] current = new String[5];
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
						// Each character is XORed once with the key chosen by its position mod 5,
						// so position 7 uses the case-2 key.
						switch (keyIndex % 5) {
							case 0:
								key = 32;
								break;
							case 1:
								key = 95;
								break;
							case 2:
								key = 1;
								break;
							case 3:
								key = 30;
								break;
							default:
								key = 8;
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
					// state starts at -1, so the default case fills slot 0 first. Each later case
					// stores its string and advances index and state, and case 3 fills the last
					// slot and assigns A.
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
							encoded = "";
							index = 3;
							current = table;
							state = 2;
							continue outer;
						case 2:
							current[index] = value;
							index = 4;
							current = table;
							encoded = "";
							state = 3;
							continue outer;
						case 3:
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
