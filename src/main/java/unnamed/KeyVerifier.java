/*
 * Decides whether the game is activated or its trial has run out, and checks activation keys. The
 * activated flag and the remaining trial count live in the shared GameSettings fields autoMove and
 * maxUndo, and every change to them is saved at once. checkKey accepts one fixed value; otherwise
 * it derives a 16-bit value from the device id by running the postfix program in keyProgram once
 * per character, trying the id in lower case and then in upper case.
 */
package unnamed;

import java.util.Stack;
import java.util.Vector;

public final class KeyVerifier {
	private static KeyVerifier instance = null;

	/**
	 * Postfix words separated by single spaces. "key" pushes the running value, "i" the character
	 * position and "c" the character's code; numbers push themselves and operators pop their
	 * operands. The value left on top after each character becomes the new running value.
	 */
	private static String keyProgram = "key c 2 % c * 5 * c 9 % c * 11 * c 9 % c * 17 * c 7 + i 1 + * 100 * + + + +";

	private KeyVerifier() {
	}

	public static KeyVerifier getInstance() {
		if (instance == null) {
			instance = new KeyVerifier();
		}
		return instance;
	}

	private static String getDeviceId() {
		String id = null;
		String IMEI;
		// The vendor properties are tried in order, and the first non-null one wins.
		if ((IMEI = System.getProperty("com.nokia.mid.imei")) != null) {
			id = IMEI;
		} else if ((IMEI = System.getProperty("com.sonyericsson.imei")) != null) {
			id = IMEI;
		}
		if (id == null) {
			// fall back to a fixed id when the device exposes no IMEI
			id = "12345678";
		}
		return id;
	}

	public static int getTrialsLeft() {
		return GameSettings.getInstance().maxUndo;
	}

	public static boolean isExpired() {
		if (GameSettings.getInstance().autoMove) {
			return false;
		}

		// Zero trials left still counts as playable: only a count below zero expires the game, and
		// activation overrides both.
		if (GameSettings.getInstance().maxUndo < 0) {
			return true;
		}
		return false;
	}

	public static void activate() {
		GameSettings.getInstance().autoMove = true;
		GameSettings.getInstance().save();
	}

	public static void decrementTrials() {
		GameSettings.getInstance().maxUndo--;
		GameSettings.getInstance().save();
	}

	public static boolean isActivated() {
		return GameSettings.getInstance().autoMove;
	}

	public boolean checkKey(int myKey) {

		boolean keyOk = false;
		
		//This is the "master" key.  We can activate a game with this key always.
		if(myKey == 27846)
			return true;
		
		String id = getDeviceId();
		// Both cases are tried because the id may contain letters, and charCode gives upper- and
		// lower-case letters different codes.
		keyOk = matchesKey(myKey, id.toLowerCase());
		if (keyOk) {
			return true;
		}
		keyOk = matchesKey(myKey, id.toUpperCase());
		if (keyOk) {
			return true;
		}
		return false;
	}

	private boolean matchesKey(int key, String imei) {
		Stack s = new Stack();
		String s2;
		int v = 0; // running key value
		int i = 0;

		// Ids longer than ten characters are cut to their first and last five; for example, a
		// 15-character id keeps characters 0 to 4 and 10 to 14.
		if (imei.length() > 10) {
			s2 = imei.substring(0, 5) + imei.substring(imei.length() - 5, imei.length());
		} else {
			s2 = imei;
		}
		String[] words;
		words = splitWords(keyProgram);

		for (i = 0; i < s2.length(); i++) {
			for (int w = 0; w < words.length; w++) {

				if (words[w].equals("key")) {
					s.push(new Integer(v));
				} else if (words[w].equals("i")) {
					s.push(new Integer(i));
				} else if (words[w].equals("c")) {
					s.push(new Integer(charCode(s2.charAt(i))));
				} else {
					try {
						Integer integer = new Integer(Integer.parseInt(words[w]));
						s.push(integer);
					} catch (NumberFormatException e) {
						// Unknown words, including the empty ones that doubled spaces produce,
						// have arity 0 and are skipped without touching the stack.
						int x = operatorArity(words[w]);
						if (x == 1) {
							Object obj1 = s.pop();
							int r = applyUnary(((Integer) obj1).intValue(), words[w]);
							Integer obj2 = new Integer(r);
						} else if (x == 2) {
							Object obj1 = s.pop();
							Object obj2 = s.pop();
							int r = applyOperator(((Integer) obj2).intValue(), ((Integer) obj1).intValue(), words[w]);
							Integer obj3 = new Integer(r);
							s.push(obj3);
						}
					}
				}
			}
			Object op1 = s.pop();
			Integer r1 = new Integer(((Integer) op1).intValue());
			v = r1.intValue();

		}
		Integer o = new Integer(v);
		// shortValue keeps the low 16 bits as a signed number, and adding 65536 maps them into 0
		// to 65535. A running value of 70000 becomes 4464, and one whose low bits read -1 becomes
		// 65535.
		int help = ((Integer) o).shortValue();
		if (help < 0) {
			while (help < 0) {
				help = 65536 + help;
			}
		}
		if (key == help) {
			return true;
		}

		return false;
	}

	private static int operatorArity(String op) {
		int result = 0;

		if (op.equals("<<") || op.equals(">>") || op.equals("&") || op.equals("|") || op.equals("+") || op.equals("-") || op.equals("/") || op.equals("*") || op.equals("%")
				|| op.equals("&&") || op.equals("||") || op.equals("==") || op.equals(">=")) {
			result = 2;
		} else if (op.equals("~") || op.equals("!")) {
			result = 1;
		} else {
			result = 0;
		}
		return result;
	}

	/** Perform an operation on 2 operands */
	private static int applyOperator(int o1, int o2, String op) {
		// o1 is the operand popped second, the deeper one, so "a b -" computes a minus b.
		// Comparisons and logical operators yield 1 or 0, and a zero divisor for / or % throws
		// ArithmeticException, which the caller does not catch.
		int result = 0;

		if (op.equals("-")) {
			result = o1 - o2;
		} else if (op.equals("+")) {
			result = o1 + o2;
		} else if (op.equals("*")) {
			result = o1 * o2;
		} else if (op.equals("/")) {
			result = o1 / o2;
		} else if (op.equals("%")) {
			result = o1 % o2;
		} else if (op.equals("&&")) {
			boolean b1 = !(o1 == 0);
			boolean b2 = !(o2 == 0);
			if (b1 && b2) {
				result = 1;
			} else {
				result = 0;
			}
		} else if (op.equals("||")) {
			boolean b1 = !(o1 == 0);
			boolean b2 = !(o2 == 0);
			if (b1 || b2) {
				result = 1;
			} else {
				result = 0;
			}
		} else if (op.equals("==")) {
			if (o1 == o2) {
				result = 1;
			} else {
				result = 0;
			}
		} else if (op.equals(">=")) {
			if (o1 >= o2) {
				result = 1;
			} else {
				result = 0;
			}
		} else if (op.equals("<<")) {
			result = o1 << o2;
		} else if (op.equals(">>")) {
			result = o1 >> o2;
		} else if (op.equals("&")) {
			result = o1 & o2;
		} else if (op.equals("|")) {
			result = o1 | o2;
		}
		return result;
	}

	/** Performs an operation on one operand */
	private static int applyUnary(int o1, String op) {
		// ! turns zero into 1 and anything else into 0; ~ flips all bits.
		int result = 0;

		if (op.equals("!")) {
			boolean o = !(o1 == 0);
			if (o) {
				result = 0;
			} else {
				result = 1;
			}
		} else if (op.equals("~")) {
			result = ~o1;
		}

		return result;

	}

	/**
	 * Splits on single spaces only, so two spaces in a row produce an empty word.
	 */
	private static String[] splitWords(String sentence) {
		Vector words = new Vector();
		int idx = 0;
		int spc = sentence.indexOf(" ");
		while (spc != -1) {
			words.addElement(sentence.substring(idx, spc));
			idx = spc + 1;
			spc = sentence.indexOf(" ", idx);
		}
		words.addElement(sentence.substring(idx));
		String[] wordArray = new String[words.size()];
		for (int i = 0; i < wordArray.length; i++) {
			wordArray[i] = ((String) words.elementAt(i));
		}
		return wordArray;
	}

	private static int charCode(char ch) {
		int result = 0;
		String sspecials;
		String sCapital;
		String sCapitalSmall;
		String sBrackets;
		String sSmall;
		String sSmallLast;
		int i = 0;
		sspecials = " !\"#$%&'()*+'-./0123456789:;<=>?@";
		sCapital = "abcdefghijklmnopqrstuvwxyz";
		sCapitalSmall = sspecials + sCapital.toUpperCase();
		sBrackets = sCapitalSmall + "[\\]^_`";
		sSmall = sBrackets + sCapital;
		sSmallLast = sSmall + "{|}~";
		// A character is coded as 32 plus its position in the concatenated table; any character
		// not in the table codes as 0.
		if ((i = sSmallLast.indexOf(ch)) != -1) {
			result = 32 + i;
		} else {
			result = 0;
		}

		return result;
	}

}
