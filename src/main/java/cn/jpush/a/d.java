/*
 * A message with no fields of its own: parseBody and writeBody only call their super versions, so
 * all its content comes from inherited parts. getName returns A[1], and toString puts A[0] before
 * super.toString(), both from the two-entry table the static block builds.
 */
package cn.jpush.a;

import cn.jiguang.api.i;

import java.nio.ByteBuffer;

public final class d extends i {

	public d(Object obj, ByteBuffer body) {
		super(obj, body);
	}

	@Override
	public final String getName() {
		return A[1];
	}

	@Override
	protected final boolean isNeedParseeErrorMsg() {
		return true;
	}

	@Override
	public final void parseBody() {
		super.parseBody();

	}

	@Override
	public final String toString() {
		return new StringBuilder()
				.append(A[0])
				.append(super.toString())
				.toString();
	}

	@Override
	public final void writeBody() {
		super.writeBody();

	}

	private static final String[] A;

	// XOR-decodes the string table used by getName() and toString()
	static {
		// Two slots: the default case fills slot 0, and case 0 fills slot 1 and assigns A.
		String[] current = new String[2];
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
						// Each character is XORed once with the key that its position mod 5
						// selects.
						switch (keyIndex % 5) {
							case 0:
								key = 40;
								break;
							case 1:
								key = 126;
								break;
							case 2:
								key = 8;
								break;
							case 3:
								key = 107;
								break;
							default:
								key = 7;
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
					switch (state) {
						case 0:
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
