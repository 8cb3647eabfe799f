/*
 * How a refresh header or footer follows a pull: it moves with the content, or it stretches in
 * place.
 */
package unnamed;

/**
 * How a refresh header or footer moves while it is pulled: it is moved with the content
 * (Translate) or stretched in place (Scale).
 */
public enum AnimationStyle {
    Translate,
    Scale
}
