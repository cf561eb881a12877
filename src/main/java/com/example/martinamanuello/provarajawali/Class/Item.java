/*
 * Plain data holder for one item row: an id, a name, a description and three resource names for an
 * image, a 3D model and a texture. It has no logic of its own. The image name is looked up as a
 * drawable by CustomGrid, and the tests see all three names travel unchanged through the database
 * and the gallery's intent.
 */
package com.example.martinamanuello.provarajawali.Class;

/**
 * Una riga della tabella Item: l'oggetto con il suo modello 3D, la texture e l'immagine.
 */
public class Item {
    private int id;
    private String name;
    private String description;
    /**
     * This is a drawable resource name, not a file path. CustomGrid passes it to getIdentifier
     * with the type "drawable", so "mastoi_image" becomes R.drawable.mastoi_image.
     */
    private String pathImage;
    private String pathModel;
    private String pathTexture;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPathImage() {
        return pathImage;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public String getPathModel() {
        return pathModel;
    }

    public void setPathModel(String pathModel) {
        this.pathModel = pathModel;
    }

    public String getPathTexture() {
        return pathTexture;
    }

    public void setPathTexture(String pathTexture) {
        this.pathTexture = pathTexture;
    }
}
