/*
 * A sprite for one playing card that keeps its undecorated face image and builds what is shown
 * from it: a selection border first, then a focus tint. The static selectedCard and focusedCard
 * fields hold at most one selected card and one focused card across all instances. select and
 * focus drop the previous holder before taking over, then redraw this card. The static initializer
 * loads the blank and ace images by display type, and the constructors depend on them.
 */
package unnamed;

import com.fenlalio.j2me.games.solitaire.Main;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Card extends Sprite {

	public int cardIndex;

	public int cardNumber;

	public int suit;

	public int rank;

	/**
	 * The undecorated face; display images are always rebuilt from this, so the tint and border
	 * never pile up across redraws.
	 */
	private Image image;

	public CardPile pile;

	public static Card selectedCard;

	public static Card focusedCard;

	public static Image blankImage;

	public static Image aceImage;

	public Card() {
		this(false);
	}

	public Card(boolean ace) {
		super(blankImage);
		image = blankImage;
		if (ace) {
			setFaceImage(aceImage);
			image = aceImage;
		}
		// A new card starts at -1 in every field; the rules code reads cardNumber -1 as an empty
		// slot.
		cardIndex = -1;
		cardNumber = -1;
		suit = -1;
		rank = -1;
	}

	public final void setFaceImage(Image image) {
		this.image = image;
		super.setImage(image, image.getWidth(), image.getHeight());
	}

	public final void select() {
		// The old card is deselected first so that it is redrawn without its border before this
		// card claims the static.
		if (selectedCard != this && selectedCard != null)
			selectedCard.deselect();
		selectedCard = this;

		Image image1 = getDisplayImage();
		setImage(image1, image1.getWidth(), image1.getHeight());
	}

	public final void deselect() {
		// Clearing the static before rendering makes addSelectionBorder treat this card as
		// unselected.
		selectedCard = null;
		Image image1 = getDisplayImage();
		setImage(image1, image1.getWidth(), image1.getHeight());
	}

	public final void focus() {
		if (focusedCard != this && focusedCard != null)
			focusedCard.unfocus();
		focusedCard = this;
		Image image1 = getDisplayImage();
		setImage(image1, image1.getWidth(), image1.getHeight());
	}

	public final void unfocus() {
		focusedCard = null;
		Image image1 = getDisplayImage();
		setImage(image1, image1.getWidth(), image1.getHeight());
	}

	public final Image getDisplayImage() {
		return applyFocusTint(addSelectionBorder(image));
	}

	private Image addSelectionBorder(Image image1) {
		if (selectedCard != this)
			return image1;
		// Drawing needs a mutable image, so the face is copied onto a new one. The two nested
		// rectangles give a two-pixel green frame.
		Image image2 = Image.createImage(image1.getWidth(), image1.getHeight());
		Graphics g2 = image2.getGraphics();
		g2.setColor(0xff00);
		g2.drawImage(image1, 0, 0, Graphics.TOP | Graphics.LEFT);
		g2.drawRect(0, 0, image1.getWidth() - 1, image1
				.getHeight() - 1);
		g2.drawRect(1, 1, image1.getWidth() - 3, image1
				.getHeight() - 3);
		return image2;
	}

	private Image applyFocusTint(Image image1) {
		if (focusedCard != this)
			return image1;

		int pixels[] = new int[image1.getWidth() * image1.getHeight()];
		image1.getRGB(pixels, 0, image1.getWidth(), 0, 0, image1.getWidth(),
				image1.getHeight());

		for (int i = 0; i < pixels.length; i++) {
			// The shift halves every channel, and the mask drops bits that slid across channel
			// borders. Adding 50 then raises only the low (blue) byte, so white 0xFFFFFF becomes
			// 0x7F7F7F and then 0x7F7FB1.
			pixels[i] = pixels[i] >> 1;
			pixels[i] = pixels[i] &0x7f7f7f;
			pixels[i] += 50;
		}

		// processAlpha is false, so the alpha byte cleared by the mask is ignored and the result
		// is opaque.
		return Image.createRGBImage(pixels, image1.getWidth(), image1
				.getHeight(), false);
	}

	public final int indexInPile() {
		// A linear scan by identity that returns -1 if the card is not in its pile; pile must
		// already be set.
		int size = pile.getSize();
		for (int i = 0; i < size; i++)
			if (pile.getLayerAt(i) == this)
				return i;

		return -1;
	}

	public static void clearSelection() {
		if (selectedCard == null)
			return;
		else {
			selectedCard.deselect();
			return;
		}
	}
	static {
		try {
			// Color screens pick the 240 or 320 card set by canvas width, and monochrome screens
			// use bw160.
			if (Main.getInstace().getDisplay().isColor()) {
				if (Main.getInstace().get_MainGameScreen().getWidth() <= 240) {
					blankImage = Image
							.createImage("/com/fenlalio/j2me/games/solitaire/resources/cards/c240/c240_blank.gif");
					aceImage = Image
							.createImage("/com/fenlalio/j2me/games/solitaire/resources/cards/c240/c240_ace.gif");
				} else {
					blankImage = Image
							.createImage("/com/fenlalio/j2me/games/solitaire/resources/cards/c320/c320_blank.gif");
					aceImage = Image
							.createImage("/com/fenlalio/j2me/games/solitaire/resources/cards/c320/c320_ace.gif");
				}
			} else {
				blankImage = Image
						.createImage("/com/fenlalio/j2me/games/solitaire/resources/cards/bw160/bw160_blank.gif");
				aceImage = Image
						.createImage("/com/fenlalio/j2me/games/solitaire/resources/cards/bw160/bw160_ace.gif");
			}
		} catch (IOException ioexception) {

		}
	}

}
