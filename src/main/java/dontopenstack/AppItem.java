/*
 * Holds one catalog entry, filled through its setters; AppGridAdapter reads the name for the cell
 * text and the image address for the icon download.
 */
package dontopenstack;

public class AppItem
{
    /**
     * An app of the publisher's catalog; image is the address of its icon.
     */
    private String name;
    private String link;
    private String arrangeid;
    private String image;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getlink()
    {
        return link;
    }

    public void setlink(String link)
    {
        this.link = link;
    }

    public void setarrangeid(String arrangeid)
    {
        this.arrangeid = arrangeid;
    }

    /**
     * This string is both the download address and the cell tag, so a cell keeps its icon only
     * while equals() holds between binds.
     */
    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }
}
