/*
 * Plain holder for one rock record: database id, owning club id, sheet and rock numbers, colour
 * and note. It has no logic. RockActivity fills it from the edit dialog and writes it through
 * `db`, and RockAdapter reads it to fill a card. Numbers start at 0 and colour and note start at
 * null until set.
 */
package com.jallenex.rockbook;

public class Rock {

    private long id;
    private long clubId;
    private int sheetNumber;
    private Colour.Colours colour;
    private int rockNumber;
    private String note;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public int getSheetNumber() {
        return sheetNumber;
    }

    public void setSheetNumber(int sheetNumber) {
        this.sheetNumber = sheetNumber;
    }

    public Colour.Colours getColour() {
        return colour;
    }

    public void setColour(Colour.Colours colour) {
        this.colour = colour;
    }

    public int getRockNumber() {
        return rockNumber;
    }

    public void setRockNumber(int rockNumber) {
        this.rockNumber = rockNumber;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
