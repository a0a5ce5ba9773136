package unnamed;

// A source of events, such as an EventDispatcher
public interface Component
{
}
