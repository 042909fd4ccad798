// Stand-in for AndEngine's IEntity: anything that a layer holds and updates every frame.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {
}
