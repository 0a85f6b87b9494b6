/*
 * Public entry point that inherits the sequence helpers through its superclasses.
 */
package app.sequence;

public abstract class Sequences extends SequenceTransformsKt {

}
