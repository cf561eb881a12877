/*
 * Plain data holder for one marker row: its own id, the id of its item, a description and a
 * position as three doubles. The tests expect each marker to become a red sphere in the scene at
 * exactly this position.
 */
package com.example.martinamanuello.provarajawali.Class;

/**
 * Una riga della tabella Marker: un punto dell'item IdItem, con il nome del layout del suo panel
 * in description.
 */
public class Marker {
    private int id;
    private String description;
    /**
     * This holds the value of Item.getId for the owning item. DBAdapter_Marker.getListByItem
     * selects on it: item 1 has three markers in the shipped database and item 2 has none.
     */
    private int idItem;
    /**
     * These are scene coordinates. The marker (-0.5, 0.1, 0.6) of item 1 is expected as a sphere
     * at that same x, y, z.
     */
    private double posx;
    private double posy;
    private double posz;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIdItem() {
        return idItem;
    }

    public void setIdItem(int idItem) {
        this.idItem = idItem;
    }

    public double getPosx() {
        return posx;
    }

    public void setPosx(double posx) {
        this.posx = posx;
    }

    public double getPosy() {
        return posy;
    }

    public void setPosy(double posy) {
        this.posy = posy;
    }

    public double getPosz() {
        return posz;
    }

    public void setPosz(double posz) {
        this.posz = posz;
    }
}
