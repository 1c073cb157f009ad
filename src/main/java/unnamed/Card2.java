/*
 * Builds playing-card sprites from GIF resources, choosing the resource folder once at class load
 * from the display's color support and the game screen's width. The static block picks the folder
 * and loads the shared back image, whose size becomes cardWidth and cardHeight. Each constructor
 * call loads that card's face image and derives suit and rank from its 1–52 number. Turning a card
 * calls refreshImage, which swaps the sprite between the face and back images.
 */
package unnamed;

import com.fenlalio.j2me.games.solitaire.Main;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Card2 extends Card {

    private static String bw160Prefix = "/com/fenlalio/j2me/games/solitaire/resources/cards/bw160/bw160_";
    private static String c240Prefix = "/com/fenlalio/j2me/games/solitaire/resources/cards/c240/c240_";
    private static String c320Prefix = "/com/fenlalio/j2me/games/solitaire/resources/cards/c320/c320_";

    private static String folderPrefix;

    public static int cardWidth = 0;
    public static int cardHeight = 0;
    //Because all the face up cards have the same dimensions
    //so does the back image
    private static Image backImage;

    private Image faceImage;
    public boolean faceUp;
    static
    {
        // Color screens up to 240 pixels wide use the c240 set and wider ones use c320; monochrome
        // screens use bw160 whatever their width.
        if(Main.getInstace().getDisplay().isColor())
            if(Main.getInstace().get_MainGameScreen().getWidth()<=240)
                folderPrefix = c240Prefix;
            else
                folderPrefix = c320Prefix;
        else
            folderPrefix = bw160Prefix;

        try {backImage = Image.createImage(folderPrefix+"back.gif");} catch (IOException e) {}
        // These sizes come from the back image alone, so they are set once here and shared by
        // every card.
        cardWidth = backImage.getWidth();
        cardHeight = backImage.getHeight();
    }
    public Card2(int cardNumber, boolean faceUp,int index)
    {
        //does not check if all the cards are unique
        if((cardNumber>=1)&&(cardNumber<=52))
        {
            super.cardIndex = index;
            super.cardNumber = cardNumber;
            this.faceUp = faceUp;

            super.suit = suitOf(super.cardNumber);
            super.rank = rankOf(super.cardNumber);

            //description is computed but not used
            describe(super.cardNumber);

            // The file name is the prefix plus the number, so card 14 loads the prefix followed by
            // "14.gif".
            try {faceImage = Image.createImage(folderPrefix+super.cardNumber+".gif");} catch (IOException e) {}
            // This must run after faceUp and faceImage are assigned, because it picks the image
            // from them.
            refreshImage();
        }
       
            
    }
    private void refreshImage()
    {
        if(faceUp)
            setFaceImage(faceImage);
        else
            setFaceImage(backImage);
        Image shown = getDisplayImage();
        // The frame size equals the whole image, so the sprite holds a single frame.
        setImage(shown,shown.getWidth(),shown.getHeight());
        
    }
    public final void turnFaceDown(){faceUp = false;refreshImage();}
    public final void turnFaceUp(){faceUp = true;refreshImage();}
    //Static methods -- operations on integer-based card representation
    private static int suitOf(int i){return (i-1) / 13;}
    /**
     * For card 14, suitOf gives 13/13 = 1 (Hearts) and rankOf gives 13%13+1 = 1 (Ace); card 52
     * gives suit 3 and rank 13, the King of Diamonds.
     */
    private static int rankOf(int i){return (i-1) % 13 + 1;}
    //utility
    private static String describe(int i)
    {
        int suit = suitOf(i);
        int rank = rankOf(i);

        String s = new String();

        // Specify the name of the suit
        switch (suit)
        {
            case 0 :  s = "Clubs";      break;
            case 1 :  s = "Hearts";     break;
            case 2 :  s = "Spades";     break;
            case 3 :  s = "Diamonds";   break;
        }

        // Specify the name of the rank, and add it to the string describing the
        // suit, for example ("Seven of Clubs")
        switch (rank)
        {
            case 1 :  s = "Ace of "+s;    break;
            case 2 :  s = "Two of "+s;    break;
            case 3 :  s = "Three of "+s;  break;
            case 4 :  s = "Four of "+s;   break;
            case 5 :  s = "Five of "+s;   break;
            case 6 :  s = "Six of "+s;    break;
            case 7 :  s = "Seven of "+s;   break;
            case 8 :  s = "Eight of "+s;   break;
            case 9 :  s = "Nine of "+s;    break;
            case 10 :  s = "Ten of "+s;    break;
            case 11 :  s = "Valet of "+s;   break;
            case 12 :  s = "Queen of "+s;   break;
            case 13 :  s = "King of "+s;    break;
        }


        return s;

    } 
    
}
