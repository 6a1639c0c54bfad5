/*
 * A message with one int, a. parseBody runs super.parseBody() and then checks the inherited code:
 * a positive code is passed to e.i with text from table A and a is not read, and otherwise a is
 * read from the body. writeBody writes a after the super output.
 */
package cn.jpush.a;

import cn.jiguang.api.i;
import cn.jpush.android.d.e;

import java.nio.ByteBuffer;

public final class c extends i {

	int a;

	public c(Object obj, ByteBuffer body) {
		super(obj, body);
	}

	@Override
	public final String getName() {
		return A[2];
	}

	@Override
	protected final boolean isNeedParseeErrorMsg() {
		return true;
	}

	@Override
	public final void parseBody() {
		super.parseBody();
        // Example: with code 3, e.i gets A[1] and A[0] followed by 3, and a keeps its value, 0 on
        // a new instance. A code of 0 or below reads a.
        if (code>0) {
            e.i(A[1], new StringBuilder().append(A[0]).append(code).toString());
        } else {

            a = cn.jiguang.api.a.a_2.b(body, this);

        }
	}

	@Override
	public final String toString() {
		return new StringBuilder()
				.append(A[4])
				.append(a)
				.append(A[3])
				.append(super.toString())
				.toString();
	}

	@Override
	public final void writeBody() {
		super.writeBody();

        // Written after super.writeBody(), which mirrors reading a after super.parseBody().
        writeInt4(a);

	}

	private static final String[] A;

	// XOR-decodes the string table used by getName(), parseBody() and toString()
	static {
		// Five slots, filled in order 0 to 4.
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
						// The key depends only on position mod 5, so the cycle repeats every five
						// characters.
						switch (keyIndex % 5) {
							case 0:
								key = 60;
								break;
							case 1:
								key = 77;
								break;
							case 2:
								key = 89;
								break;
							case 3:
								key = 1;
								break;
							default:
								key = 62;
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
					// The default case fills slot 0 first, cases 0 to 2 fill slots 1 to 3, and
					// case 3 fills slot 4 and assigns A.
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
