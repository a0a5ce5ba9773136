/*
 * A ServerReply subtype with no members of its own; callers tell it apart by its type.
 */
package unnamed;

public class OkReply extends ServerReply
{
}
