package core.base;

/**
 * Marker interface for core modules.
 */
public interface CoreModule
{
}
