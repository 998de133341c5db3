/*
 * Marker row showing that the game with this uid has been voted on.
 */
package fr.velnerel.zapmagazine.model;

public class GameVoteManagement extends AbstractModel {
    public boolean hasVote;

    public String test;
}
